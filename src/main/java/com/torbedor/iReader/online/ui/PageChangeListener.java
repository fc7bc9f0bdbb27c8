/*
 * Reacts when a tab cover's ViewPager selects a page. It reloads the tab's web view if flagged,
 * points the hosting ActivityOnline at it, and posts a title update. It also re-enables paging,
 * wires nested scrolling and reloads pages whose last load failed. Scroll callbacks do nothing.
 */
package com.torbedor.iReader.online.ui;

import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewPager;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	PageChangeListener(OnlineCoverView parent) {
		coverView = parent;
	}

	final OnlineCoverView coverView;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Indexes outside tabs are ignored. webViews is read at the same index, so the two lists
		// must line up.
		if (coverView.tabs != null && index < coverView.tabs.size()) {
			if (coverView.tabs.get(index).isNeedRefresh()) {
				coverView.webViews.get(index).loadUrl(
						URL.buildUserUrl(coverView.tabs.get(index).getUrl()));
				// The flag is cleared so a later reselection does not reload again. History is
				// cleared so back does not return to the page shown before the refresh.
				coverView.tabs.get(index).setNeedRefresh(false);
				coverView.webViews.get(index).getWebView().clearHistory();
			}
			if (coverView.getContext() instanceof ActivityOnline) {
				((ActivityOnline) coverView.getContext()).setWebView(coverView.webViews
						.get(index).getWebView());
			}
			// The title is set through the application handler, after this callback returns.
			IreaderApplication.getInstance().getHandler()
					.post(new TitleUpdateRunnable(this, index));

			coverView.refreshScrollState();

			coverView.viewPager.setEnable(true);

			if (coverView.nestedMode
					&& coverView.webViews.get(index) instanceof NestedScrollingChild) {
				coverView.scrollView
						.setNestedScrollingChild((NestedScrollingChild) coverView.webViews
								.get(index));
			}

			if (coverView.webViews.get(index).getWebView()
					.isLoadError()) {
				coverView.webViews.get(index).getWebView().reload();
			}

		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
