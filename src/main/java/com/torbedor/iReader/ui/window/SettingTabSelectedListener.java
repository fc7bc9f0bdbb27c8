/*
 * Keeps the settings pager, the tab icons and the accessibility labels in step with the selected
 * tab. Selecting a tab moves the pager and rebuilds tabTitles from entries of tabIcons. It then
 * sets an on/off content description on each of the first three tab views and applies the icons.
 * Unselect and reselect do nothing.
 */
package com.torbedor.iReader.ui.window;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.torbedor.iReader.tools.Util;

class SettingTabSelectedListener implements TabLayout.OnTabSelectedListener {

    /* 所属外部类对象 */
    final WindowReadSettingView view;

    SettingTabSelectedListener(WindowReadSettingView view) {
        this.view = view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        final int position = tab.getPosition();

        view.viewPager.setCurrentItem(position);

        // tabTitles is rebuilt from scratch with three icons. Slot i gets tabIcons index i, except
        // the selected slot, which gets i + 3; for example, position 1 gives indices 0, 4, 2.
        view.tabTitles.clear();

        if (position == 0) {

            view.tabTitles.add(view.tabIcons.get(3));

            view.tabTitles.add(view.tabIcons.get(1));

            view.tabTitles.add(view.tabIcons.get(2));

            // Tab view i is reached through the layout's first child cast to ViewGroup. Only the
            // selected tab's view is labelled /on.
            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(0),
                    "read_setting_lightness_background/on");

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(1),
                    "read_setting_font_spacing/off");

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(2),
                    "read_setting_ paging/off");

        } else if (position == 1) {

            view.tabTitles.add(view.tabIcons.get(0));

            view.tabTitles.add(view.tabIcons.get(4));

            view.tabTitles.add(view.tabIcons.get(2));

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(0),
                    "read_setting_lightness_background/off");

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(1),
                    "read_setting_font_spacing/on");

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(2),
                    "read_setting_ paging/off");

        } else {

            // Any position other than 0 or 1 is treated as the third tab.
            view.tabTitles.add(view.tabIcons.get(0));

            view.tabTitles.add(view.tabIcons.get(1));

            view.tabTitles.add(view.tabIcons.get(5));

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(0),
                    "read_setting_lightness_background/off");

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(1),
                    "read_setting_font_spacing/off");

            Util.setContentDesc(((ViewGroup) (view.tabLayout.getChildAt(0))).getChildAt(2),
                    "read_setting_ paging/on");

        }

        // Icons are applied only when the tab count equals the size of tabTitles, which is three,
        // so a layout with a different number of tabs keeps its old icons.
        if (view.tabLayout.getTabCount() == view.tabTitles.size()) {

            for (int i = 0; i < view.tabTitles.size(); ++i) {

                view.tabLayout.getTabAt(i).setIcon(view.tabTitles.get(i));

            }

        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
