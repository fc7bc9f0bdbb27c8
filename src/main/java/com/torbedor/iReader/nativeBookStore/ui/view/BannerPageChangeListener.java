/*
 * Records the selected pager page on the banner and moves its indicator.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final BannerLayout banner;

    BannerPageChangeListener(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        banner.currentPosition = position;
        // Modulo maps the pager position into the item range, e.g. count 3 and position 7 give 1;
        // a count of 0 passes -1.
        banner.updateIndicator(banner.count > 0 ? position % banner.count : -1);
    }
}
