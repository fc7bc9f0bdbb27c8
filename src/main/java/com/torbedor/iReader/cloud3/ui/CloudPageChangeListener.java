/*
 * Reacts when the pager settles on a page: it logs the choice in event cldshelf_orderBy, refreshes
 * that tab and syncs the pager's scroll index; scroll callbacks are ignored.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;

class CloudPageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityCloud activity;

	CloudPageChangeListener(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		HashMap<String, String> order = new HashMap<String, String>();
		// Pages are 0-based but the order value is 1-based, so page 0 sends order 1.
		order.put("order", String.valueOf(index + 1));
		BEvent.event("cldshelf_orderBy", order);
		activity.refreshTab(index);
		activity.viewPager.setScrollIndex(index);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
