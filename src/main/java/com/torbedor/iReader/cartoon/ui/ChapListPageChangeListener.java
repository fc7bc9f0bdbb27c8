/*
 * Keeps the chapter-list tab strip in step with its ViewPager. Scrolling moves the tab indicator
 * by position plus offset. Selecting a page records it in the static selectedTabIndex and in
 * loadingFlag, animates the tab, closes any open menu window and swaps the accessibility
 * descriptions of the two tabs.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.tools.Util;

class ChapListPageChangeListener implements ViewPager.OnPageChangeListener {
	final CartoonWindowChapList chapList;
	
	ChapListPageChangeListener(CartoonWindowChapList list) {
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
	public void onPageSelected(int position) {
		CartoonWindowChapList.selectedTabIndex = position;
		chapList.tabView.setIndexSelected(position);
		chapList.loadingFlag = position;
		
		chapList.animateTab(position);
		
		if (chapList.menuWindow != null) {
			chapList.menuWindow.dismiss();
		}
		
		// Page 0 is the bookmark tab and any other page is the catalogue tab; tab view children 0
		// and 1 carry those descriptions.
		if(position == 0  && chapList.tabView != null){
			Util.setContentDesc(chapList.tabView.getChildAt(1), "catalogue_tab/off");
			Util.setContentDesc(chapList.tabView.getChildAt(0), "bookmark_tab/on");
		}else{
			Util.setContentDesc(chapList.tabView.getChildAt(0), "bookmark_tab/off");
			Util.setContentDesc(chapList.tabView.getChildAt(1), "catalogue_tab/on");
		}
	
	}
}
