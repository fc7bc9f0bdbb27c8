/*
 * Applies one loaded batch of vouchers to a page of the voucher screen on the UI thread, unless
 * the activity is finishing.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.ui.view.ViewLoadMorePinned;

import java.util.List;

class VoucherListUpdateTask implements Runnable {
    final int pageIndex;
    final List items;
    final ActivityVoucherRecoder activity;

    VoucherListUpdateTask(ActivityVoucherRecoder activityVoucherRecoder, int pageIndex, List items) {
        this.activity = activityVoucherRecoder;
        this.pageIndex = pageIndex;
        this.items = items;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            View v = this.activity.pageViews.get(this.pageIndex);
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
            ViewLoadMorePinned list = (ViewLoadMorePinned) v.findViewById(R.id.listview_pinned);
            swipe.setRefreshing(false);
            // a short page means there is nothing more to load
            if (this.items.size() < 10) {
                list.hideFooter();
            }
            // An empty batch leaves the list and the page counter as they are and only updates the
            // error state from the adapter's current count.
            if (this.items.isEmpty()) {
                this.activity.pageHelpers.get(this.pageIndex).setErrorType(this.activity.pageAdapters.get(this.pageIndex).getCount());
                return;
            }
            if (!list.isShown()) {
                list.setVisibility(View.VISIBLE);
            }
            // The page view's tag counts loads: a refresh sets it to 1 and each non-empty batch
            // adds one, so 1 becomes 2.
            v.setTag(Integer.valueOf(((Integer) v.getTag()).intValue() + 1));
            // setItems receives the whole batch, and the error state is then set from the
            // adapter's resulting count.
            this.activity.pageAdapters.get(this.pageIndex).setItems(this.items);
            this.activity.pageHelpers.get(this.pageIndex).setErrorType(this.activity.pageAdapters.get(this.pageIndex).getCount());
        }
    }
}
