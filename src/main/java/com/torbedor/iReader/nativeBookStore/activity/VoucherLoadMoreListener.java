/*
 * Load-more handler for one voucher page that calls loadVouchers with false for this page's index,
 * where refresh and retry pass true.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.nativeBookStore.ui.view.ViewLoadMorePinned;

class VoucherLoadMoreListener implements ViewLoadMorePinned.LoadMoreListener {
    final int pageIndex;
    final ActivityVoucherRecoder activity;

    VoucherLoadMoreListener(ActivityVoucherRecoder activityVoucherRecoder, int pageIndex) {
        this.activity = activityVoucherRecoder;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadVouchers(false, this.pageIndex);
    }
}
