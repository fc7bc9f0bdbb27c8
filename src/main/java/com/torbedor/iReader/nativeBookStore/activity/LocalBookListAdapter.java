/*
 * Pull-to-refresh handler for one voucher page: it resets the counter tag of every page view to 1,
 * then reloads this page.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class LocalBookListAdapter implements SwipeRefreshLayout.OnRefreshListener {
    final int pageIndex;
    final ActivityVoucherRecoder activity;

    LocalBookListAdapter(ActivityVoucherRecoder activityVoucherRecoder, int pageIndex) {
        this.activity = activityVoucherRecoder;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onRefresh() {
        // Every page's tag is reset, not just this one; VoucherListUpdateTask adds one to a page's
        // tag after each non-empty load.
        for (int i = 0; i < this.activity.pageViews.size(); i++) {
            this.activity.pageViews.valueAt(i).setTag(Integer.valueOf(1));
        }
        this.activity.loadVouchers(true, this.pageIndex);
    }
}
