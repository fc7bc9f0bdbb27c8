/*
 * Runnable that puts one voucher tab's refresh layout into its refreshing state. The layout is
 * passed in directly, so each tab's spinner can be started on its own.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;

class VoucherRefreshStarter implements Runnable {
    final ActivityVoucherRecoder recoder;
    final ZYSwipeRefreshLayout layout;

    VoucherRefreshStarter(ActivityVoucherRecoder recoder, ZYSwipeRefreshLayout layout) {
        this.recoder = recoder;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setRefreshing(true);
    }
}
