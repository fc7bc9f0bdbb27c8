/*
 * Load-more callbacks for the coupon screen's first tab list, where both load-more and retry
 * reload the list from the start through presenter.refresh.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

import com.torbedor.iReader.nativeBookStore.model.CouponBean;

class CouponTabListener implements LoadMoreAdapter2.LoadMoreListener {
    final ActivityCoupon coupon;

    CouponTabListener(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onFooterBound(View view) {
        // The tag must be a CouponBean or null, and null is passed on unchanged.
        CouponBean bean = (CouponBean) view.getTag();
        coupon.onCouponSelected(bean);
    }

    @Override
    public void onLoadMore() {
        // With fromFee set, this list never triggers a reload.
        if (!coupon.fromFee) {
            coupon.presenter.refresh();
        }
    }

    @Override
    public void onRetry() {
        if (!coupon.fromFee) {
            coupon.presenter.refresh();
        }
    }
}
