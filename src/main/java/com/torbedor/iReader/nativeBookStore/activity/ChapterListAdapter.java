/*
 * Logs an analytics event each time a voucher page is selected; the scrolling callbacks do
 * nothing.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class ChapterListAdapter implements ViewPager.OnPageChangeListener {
    final ActivityVoucherRecoder activity;

    ChapterListAdapter(ActivityVoucherRecoder activityVoucherRecoder) {
        this.activity = activityVoucherRecoder;
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Page 0 is logged as "get"; every other index, not only 1, is logged as "noused".
        if (index == 0) {
            BEvent.gaEvent("homepage", "myvoucher", "get", null);
        } else {
            BEvent.gaEvent("homepage", "myvoucher", "noused", null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
