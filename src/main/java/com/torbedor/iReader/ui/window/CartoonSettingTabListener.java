/*
 * Keeps the cartoon settings pager and the two-tab strip in step. Selecting a tab moves the pager
 * and rebuilds currentTabIcons from tabIcons. Tab 0 takes icons 2 and 1 and every other tab takes
 * 0 and 3, so tabIcons needs at least four entries. The strip's first child must hold two views,
 * which get on/off descriptions. Reselecting or unselecting a tab does nothing.
 */
package com.torbedor.iReader.ui.window;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.torbedor.iReader.tools.Util;

class CartoonSettingTabListener implements TabLayout.OnTabSelectedListener
{
  final WindowCartoonSettingView settingView;

  CartoonSettingTabListener(WindowCartoonSettingView settingView)
  {
    this.settingView = settingView;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab)
  {
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab)
  {
    int position = tab.getPosition();
    settingView.viewPager.setCurrentItem(position);
    // The list is cleared first so that it holds exactly two icons afterwards, not an ever-growing
    // list.
    settingView.currentTabIcons.clear();
    if (position == 0)
    {
      settingView.currentTabIcons.add(settingView.tabIcons.get(2));
      settingView.currentTabIcons.add(settingView.tabIcons.get(1));
      Util.setContentDesc(((ViewGroup) settingView.tabLayout.getChildAt(0)).getChildAt(0), "read_setting_display/on");
      Util.setContentDesc(((ViewGroup) settingView.tabLayout.getChildAt(0)).getChildAt(1), "read_setting_ paging/off");
    }
    else
    {
      settingView.currentTabIcons.add(settingView.tabIcons.get(0));
      settingView.currentTabIcons.add(settingView.tabIcons.get(3));
      Util.setContentDesc(((ViewGroup) settingView.tabLayout.getChildAt(0)).getChildAt(0), "read_setting_display/off");
      Util.setContentDesc(((ViewGroup) settingView.tabLayout.getChildAt(0)).getChildAt(1), "read_setting_ paging/on");
    }
    // Icons are applied only when the strip has exactly as many tabs as icons (two); any other
    // count keeps the old icons.
    if (settingView.tabLayout.getTabCount() == settingView.currentTabIcons.size())
    {
      for (int i = 0; i < settingView.currentTabIcons.size(); i++)
        settingView.tabLayout.getTabAt(i).setIcon(settingView.currentTabIcons.get(i).intValue());
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab)
  {
  }
}
