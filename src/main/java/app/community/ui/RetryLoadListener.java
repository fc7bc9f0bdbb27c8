/*
 * Retry click for a courtyard page's loading-error view; it shows that page's pull-to-refresh
 * spinner first, then reloads that page's posts by its index.
 */
package app.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * 当加载失败的时候的刷新的监听器
 *
 */
class RetryLoadListener implements View.OnClickListener {
	final CourtyardFragment fragment;
	final SwipeRefreshLayout layout;
	final int index;

	RetryLoadListener(CourtyardFragment fragment, SwipeRefreshLayout layout, int index) {
		this.fragment = fragment;
		this.layout = layout;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		layout.setRefreshing(true);
		fragment.dataManager.loadPosts(index);
	}
}
