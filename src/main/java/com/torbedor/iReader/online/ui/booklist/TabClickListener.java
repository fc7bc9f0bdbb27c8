/*
 * Moves the shared ViewPager to page 0 or 1, depending on which tab view was clicked, and animates
 * the scroll.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

/**
 * Click listener for tab switching
 */
class TabClickListener implements View.OnClickListener {
    
    final ActivityMyBookList activity;
    
    TabClickListener(ActivityMyBookList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // selectedTab is set to 1 on every click, even for a view that matches neither tab.
        activity.selectedTab = 1;
        if (view == activity.tabFirstView) {
            activity.viewPager.setCurrentItem(0, true);
        } else if (view == activity.tabSecondView) {
            activity.viewPager.setCurrentItem(1, true);
        }
    }
}
