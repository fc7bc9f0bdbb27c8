/*
 * Keeps the activity's tabIndex in step with the selected page; the back button reads this value
 * to decide between finishing and going up a directory. It then refreshes the selection bar and
 * passes the index to the pager's setScrollIndex.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.view.ViewPager;

class LocalBookPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityLocalBook activity;

    LocalBookPageChangeListener(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.tabIndex = position;
        this.activity.refreshSelectionBar();
        this.activity.viewPager.setScrollIndex(this.activity.tabIndex);
    }
}
