/*
 * Mirrors ViewPager movement onto the chapter list's tab view: scroll offsets drag the indicator,
 * and a selected page updates the highlighted tab and the stored indices.
 */
package com.torbedor.iReader.ui.window;

import android.support.v4.view.ViewPager;

class ChapPageChangeListener implements ViewPager.OnPageChangeListener {
    final WindowUIChapList chapList;

    ChapPageChangeListener(WindowUIChapList list) {
        chapList = list;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        chapList.tabView.updateSelectDive(position, positionOffset);
    }
    @Override
    public void onPageSelected(int index) {
        // Static field, so every chapter list shares this value.
        WindowUIChapList.currentPage = index;
        chapList.tabView.setIndexSelected(index);
        chapList.currentIndex = index;
    }
}
