/*
 * Keeps the view pager page in step with the selected tab and updates the content descriptions of
 * the two tab views.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.torbedor.iReader.tools.Util;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final ActivityLocalBook activity;

    TabSelectListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int tabIndex = tab.getPosition();
        this.activity.viewPager.setCurrentItem(tabIndex);

        // Tab 0 marks my_directory on and smart_import off, and tab 1 the reverse; any other
        // position only moves the pager.
        if (tabIndex == 0) {
            // The first child of tabLayout is taken as the row that holds the tab views, so two
            // tab views must exist in it.
            ViewGroup row = (ViewGroup) this.activity.tabLayout.getChildAt(0);
            Util.setContentDesc(row.getChildAt(0), "my_directory/on");
            Util.setContentDesc(row.getChildAt(1), "smart_import/off");
        } else if (tabIndex == 1) {
            ViewGroup row = (ViewGroup) this.activity.tabLayout.getChildAt(0);
            Util.setContentDesc(row.getChildAt(0), "my_directory/off");
            Util.setContentDesc(row.getChildAt(1), "smart_import/on");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
