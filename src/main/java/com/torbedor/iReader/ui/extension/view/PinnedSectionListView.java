/*
 * ListView whose section header rows stay pinned at the top while their section scrolls under
 * them; the next header pushes the pinned one up. An adapter marks header rows through
 * PinnedSectionListAdapter. A scroll listener set from outside still gets every scroll event.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    AbsListView.OnScrollListener delegateScrollListener;
    private final AbsListView.OnScrollListener scrollListener = new PinnedSectionScrollListener(this);
    private final DataSetObserver dataObserver = new PinnedSectionDataObserver(this);
    private ListAdapter observedAdapter;
    private View pinnedView;
    private int pinnedPosition = -1;
    private int translateY;
    private boolean shadowVisible = true;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0x33000000, 0x00000000 });

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if (listener == scrollListener) {
            super.setOnScrollListener(listener);
        } else {
            delegateScrollListener = listener;
        }
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        clearPinnedSection();
    }

    static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return viewType >= 0 && adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    /** The nearest section header at or above the position, or -1 when there is none. */
    int findSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return -1;
        }
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    void clearPinnedSection() {
        pinnedView = null;
        pinnedPosition = -1;
        invalidate();
    }

    void recreatePinnedSection() {
        clearPinnedSection();
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0 && getChildCount() > 0) {
            int first = getFirstVisiblePosition();
            int section = findSectionPosition(first);
            if (section > -1) {
                updatePinnedSection(section, first, getChildCount());
            }
        }
    }

    void updatePinnedSection(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (pinnedPosition != sectionPosition || pinnedView == null) {
            View view = adapter.getView(sectionPosition, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = sectionPosition;
        }
        translateY = 0;
        int height = pinnedView.getMeasuredHeight();
        for (int i = Math.max(firstVisibleItem, sectionPosition + 1); i < firstVisibleItem + visibleItemCount
                && i < adapter.getCount(); i++) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                View next = getChildAt(i - firstVisibleItem);
                if (next != null && next.getTop() - getPaddingTop() < height) {
                    translateY = next.getTop() - getPaddingTop() - height;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
            pinnedView.draw(canvas);
            if (shadowVisible) {
                int h = pinnedView.getMeasuredHeight();
                shadow.setBounds(0, h, pinnedView.getMeasuredWidth(), h + (int) (4 * getResources().getDisplayMetrics().density));
                shadow.draw(canvas);
            }
            canvas.restore();
        }
    }
}
