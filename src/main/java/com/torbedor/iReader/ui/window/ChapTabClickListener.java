/*
 * Turns a head-tab click on ZYTabView into a page change, setting the chapter list's ViewPager to
 * the page whose position equals the tab index.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.View.box.ZYTabView;

class ChapTabClickListener implements ZYTabView.OnHeadTabClickedListener {
    final WindowUIChapList chapList;

    ChapTabClickListener(WindowUIChapList list) {
        chapList = list;
    }

    @Override
    public void onTabClicked(int index, View who) {
        chapList.viewPager.setCurrentItem(index);
    }

}
