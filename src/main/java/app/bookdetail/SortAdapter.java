/*
 * Backs a reorderable list of book store tags. Rows can be dragged by their handle, and tags whose
 * isEditable() is false can be shown or hidden with a switch. Drag moves arrive through
 * onItemMove, which swaps entries in the caller's list. Both moves and switch changes set the
 * moved flag that hasMoved reports, so the caller can tell whether the list changed.
 */
package app.bookdetail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.helper.DragStartListener;
import com.torbedor.iReader.nativeBookStore.helper.ItemTouchAdapter;
import com.torbedor.iReader.nativeBookStore.helper.ItemTouchViewHolder;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    /**
     * Replaced by the list passed to the constructor, which is then edited in place.
     */
    private List<BookStoreTag> items = new ArrayList<>();
    DragStartListener callback;
    /**
     * Set by onItemMove and by SortSwitchCheckListener, and never reset here.
     */
    boolean moved = false;

    public SortAdapter(DragStartListener dragStartListener, List<BookStoreTag> items) {
        this.callback = dragStartListener;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SortItemHolder sortHolder = (SortItemHolder)holder;
        bindItem(sortHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges only the two entries: a jump from 0 to 3 would swap those two and leave 1 and
        // 2 in place.
        Collections.swap(items, fromPosition, toPosition);
        moved = true;
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public static class SortItemHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public final TextView titleText;
        public final ImageView dragHandle;
        public final SwitchCompat lockSwitch;

        public SortItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
            dragHandle = (ImageView) itemView.findViewById(R.id.handle);
            lockSwitch = (SwitchCompat) itemView.findViewById(R.id.store_switch);
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is selected; onItemClear restores the normal item
            // background.
            itemView.setBackgroundColor(IreaderApplication.getInstance().getResources().getColor(R.color.click_press_bg));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(R.drawable.bg_store_common_item);
        }
    }

    public SortItemHolder createItem(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_sort_item_layout, parent, false);
        SortItemHolder holder = new SortItemHolder(view);
        return holder;
    }

    public void bindItem(final SortItemHolder holder, final int position) {
        final BookStoreTag bean = items.get(position);
        // The row's tag holds the Boolean from isEditable().
        holder.itemView.setTag(bean.isEditable());
        holder.titleText.setText(bean.getTitle());
        // A new touch listener tied to this holder is attached on every bind.
        holder.dragHandle.setOnTouchListener(new SortDragTouchListener(this, holder));
        // When isEditable() is true, the switch is hidden and the lock icon is shown; otherwise
        // the switch shows the tag's visibility and the drag icon is used.
        if (bean.isEditable()) {
            holder.lockSwitch.setVisibility(View.INVISIBLE);
            holder.dragHandle.setImageDrawable(IreaderApplication.getInstance().getResources().getDrawable(R.drawable.icon_store_sort_lock));
        } else {
            holder.lockSwitch.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so that rebinding a reused row does
            // not fire the previous tag's listener, which would change its visibility and set
            // moved.
            holder.lockSwitch.setOnCheckedChangeListener(null);
            holder.lockSwitch.setChecked(bean.isVisible());
            holder.lockSwitch.setOnCheckedChangeListener(new SortSwitchCheckListener(this, bean));
            holder.dragHandle.setImageDrawable(IreaderApplication.getInstance().getResources().getDrawable(R.drawable.icon_store_sort_drag));
        }
    }

    public boolean hasMoved() {
        return moved;
    }
}
