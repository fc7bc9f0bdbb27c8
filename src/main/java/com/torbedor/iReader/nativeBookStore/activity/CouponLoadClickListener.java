/*
 * Click handler that asks the coupon presenter for the next page of coupons through loadMore.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class CouponLoadClickListener implements View.OnClickListener {
    final ActivityCoupon coupon;

    CouponLoadClickListener(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        coupon.presenter.loadMore();
    }
}
