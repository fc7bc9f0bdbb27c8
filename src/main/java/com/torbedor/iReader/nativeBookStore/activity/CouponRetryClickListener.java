/*
 * Click handler that retries the coupon list from the start by calling the presenter's refresh
 * rather than loadMore.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class CouponRetryClickListener implements View.OnClickListener {
    final ActivityCoupon coupon;

    CouponRetryClickListener(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        coupon.presenter.refresh();
    }
}
