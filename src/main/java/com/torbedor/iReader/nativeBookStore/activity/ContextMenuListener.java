/*
 * Click handler that reloads the voucher list of one page. It passes true as loadVouchers' first
 * argument, just as pull-to-refresh does, but leaves the page tags as they are.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class ContextMenuListener implements View.OnClickListener {
    final int pageIndex;
    final ActivityVoucherRecoder activity;

    ContextMenuListener(ActivityVoucherRecoder activityVoucherRecoder, int pageIndex) {
        this.activity = activityVoucherRecoder;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadVouchers(true, this.pageIndex);
    }
}
