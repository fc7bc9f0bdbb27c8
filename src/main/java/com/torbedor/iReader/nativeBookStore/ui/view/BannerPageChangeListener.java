package com.torbedor.iReader.nativeBookStore.ui.view;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final BannerLayout banner;

    BannerPageChangeListener(BannerLayout bannerlayout) {
        banner = bannerlayout;
    }

    @Override
    public void onPageSelected(int i) {
        banner.currentPosition = i;
        // Maps the pager index onto the real items, e.g. page 7 with 5 items is indicator 2.
        banner.updateIndicator(banner.count > 0 ? i % banner.count : -1);
    }
}
