/*
 * Load-more callbacks for the coupon screen's second tab list. Footer binding reports the
 * CouponBean stored in the view's tag as the selected coupon.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

import com.torbedor.iReader.nativeBookStore.model.CouponBean;

class CouponSecondTabListener implements LoadMoreAdapter2.LoadMoreListener {
    final ActivityCoupon coupon;

    CouponSecondTabListener(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onFooterBound(View view) {
        // The tag must be a CouponBean or null; a null tag is passed on unchanged.
        CouponBean bean = (CouponBean) view.getTag();
        coupon.onCouponSelected(bean);
    }

    @Override
    public void onLoadMore() {
        // Nothing loads when fromFee is set. Otherwise more pages are fetched only after
        // pendingLoad has been set.
        if (!coupon.fromFee) {
            if (coupon.pendingLoad) {
                coupon.presenter.loadMore();
            }
        }
    }

    @Override
    public void onRetry() {
        if (!coupon.fromFee) {
            coupon.presenter.loadMore();
        }
    }
}
