/*
 * Pull-to-refresh handler for the detail page that reloads the whole post through the fragment's
 * presenter.
 */
package app.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新的监听器
 *
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final CommunityDetailFragment presenter;

	RefreshListener(CommunityDetailFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onRefresh() {
		presenter.presenter.loadPost();
	}
}
