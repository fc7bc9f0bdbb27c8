/*
 * Watches the coupon pager. Each page selection logs an analytics event naming the tab. When
 * scrolling settles on the second page, it triggers loadMore once and sets pendingLoad.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityCoupon coupon;

    CouponPageChangeListener(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is logged as the first tab, and every other position as the second.
        if (position == 0) {
            BEvent.gaEvent("myaccount", "mycoupon", "geted", null);
        } else {
            BEvent.gaEvent("myaccount", "mycoupon", "nouse", null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // While pendingLoad is set, later idle stops on page 1 do not call loadMore again, and
            // this listener never clears the flag.
            if (!coupon.pendingLoad
                    && coupon.viewPager.getCurrentItem() == 1) {
                coupon.presenter.loadMore();
                coupon.pendingLoad = true;
            }
        }
    }
}
