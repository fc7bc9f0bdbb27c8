/*
 * Keeps the pager and the tab strip's accessibility labels in step with the selected tab. The
 * pager jumps to the chosen position. Each of the three tab views then gets a content description
 * ending in /on for the selected tab and /off for the others. A position above 2 moves the pager
 * but changes no labels.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.torbedor.iReader.tools.Util;

class CloudTabSelectedListener implements TabLayout.OnTabSelectedListener {

	final ActivityCloud activity;

	CloudTabSelectedListener(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		int i = tab.getPosition();
		activity.viewPager.setCurrentItem(i);
		if (i == 0) {
			// The strip's first child holds the tab views; children 0, 1 and 2 get the by_time,
			// by_mane and non_bookshelf labels. Selecting position 1, for example, marks
			// by_mane/on and the other two /off.
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(0), "by_time/on");
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1), "by_mane/off");
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(2), "non_bookshelf/off");
		} else if (i == 1) {
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(0), "by_time/off");
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1), "by_mane/on");
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(2), "non_bookshelf/off");
		} else if (i == 2) {
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(0), "by_time/off");
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1), "by_mane/off");
			Util.setContentDesc(
					((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(2), "non_bookshelf/on");
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
