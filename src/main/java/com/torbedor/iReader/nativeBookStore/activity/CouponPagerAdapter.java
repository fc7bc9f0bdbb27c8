/*
 * Pager adapter for the coupon screen. It reuses the two page views already held by the activity
 * instead of building new ones.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CouponPagerAdapter extends PagerAdapter {
    final ActivityCoupon coupon;

    CouponPagerAdapter(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // Every position other than 0 maps to the second page view.
        if (position == 0) {
            container.addView(coupon.firstPageView);
            view = coupon.firstPageView;
        } else {
            container.addView(coupon.secondPageView);
            view = coupon.secondPageView;
        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly;
        // isViewFromObject relies on the same identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // With fromFee set only one page exists, so the second page view is never added.
        return coupon.fromFee ? 1 : 2;
    }
}
