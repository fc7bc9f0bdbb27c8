/*
 * Load-more footer for the detail page's comments; only onLoadMore acts, calling
 * loadComments(true), while retry and footer binding do nothing.
 */
package app.community.ui;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

/**
 * 加载更多的Footer的重写加载的监听器
 *
 */
class RetryLoadStateListener implements LoadMoreAdapter2.LoadMoreListener {
	final CommunityDetailFragment presenter;

	RetryLoadStateListener(CommunityDetailFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLoadMore() {
		presenter.presenter.loadComments(true);
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onFooterBound(View view) {

	}
}
