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
    public void onPageScrollStateChanged(int arg1) {
    }

    @Override
    public void onPageScrolled(int arg1, float arg2, int arg3) {
        chapList.tabView.updateSelectDive(arg1, arg2);
    }
    @Override
    public void onPageSelected(int index) {
        // Static field, so every chapter list shares this value.
        WindowUIChapList.currentPage = index;
        chapList.tabView.setIndexSelected(index);
        chapList.currentIndex = index;
    }
}
