package com.torbedor.iReader.nativeBookStore.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder rules of the store tab list: rows move up and down, except locked ones (a row
 * whose tag is true), which neither move nor get moved past. Picking a row up dismisses the sort
 * tip.
 */
public class SortItemTouchCallback extends ItemTouchHelper.Callback {

    /** Told when the first drag makes the sort tip unneeded. */
    public interface SortTipCallback {
        void onSortTipDismiss();
    }

    private final ItemTouchAdapter adapter;
    private final SortTipCallback tipCallback;

    public SortItemTouchCallback(ItemTouchAdapter adapter, SortTipCallback tipCallback) {
        this.adapter = adapter;
        this.tipCallback = tipCallback;
    }

    private static boolean isLocked(RecyclerView.ViewHolder holder) {
        return Boolean.TRUE.equals(holder.itemView.getTag());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isLocked(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (isLocked(target)) {
            return false;
        }
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
            if (tipCallback != null) {
                tipCallback.onSortTipDismiss();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }
}
