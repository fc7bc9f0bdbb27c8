/*
 * Click handler that reports a selection with no coupon by passing null to the coupon activity's
 * onCouponSelected.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

class CouponItemClickListener implements View.OnClickListener {
    final ActivityCoupon coupon;

    CouponItemClickListener(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        coupon.onCouponSelected(null);
    }
}
