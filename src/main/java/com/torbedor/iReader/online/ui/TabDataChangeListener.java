/*
 * Navigation listener for StoreNavMgr that moves its work onto the application handler. A
 * non-empty menu list is posted so the cover view rebuilds its tabs, and a reset posts a reload of
 * the current tab once the pager exists.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.task.StoreNavMgr;

import nav.NavItem;

import java.util.List;

class TabDataChangeListener implements StoreNavMgr.NavListener {

	final OnlineCoverView coverView;

	TabDataChangeListener(OnlineCoverView coverView) {
		this.coverView = coverView;
	}

	@Override
	public void onMenuLoaded(final List<NavItem> items) {
		// A null or empty list is ignored, so the existing tabs stay as they are.
		if (items != null && items.size() != 0) {
			IreaderApplication.getInstance().getHandler()
					.post(new CoverListRunnable(this, items));
		}
	}

	@Override
	public void onReset() {
		if (coverView.viewPager != null) {
			IreaderApplication.getInstance().getHandler()
					.post(new LoadCoverUrlRunnable(this));
		}
	}
}
