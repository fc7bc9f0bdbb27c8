/*
 * Load-more footer callbacks for one courtyard page; all three call fetchPosts with this page
 * index and true.
 */
package app.community.ui;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

/**
 * Footer和刷新的监听器
 *
 */
class ReloadPageListener implements LoadMoreAdapter2.LoadMoreListener {
	final CourtyardFragment fragment;
	final int index;

	ReloadPageListener(CourtyardFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onLoadMore() {
		fragment.dataManager.fetchPosts(index, true);
	}

	@Override
	public void onRetry() {
		fragment.dataManager.fetchPosts(index, true);
	}

	@Override
	public void onFooterBound(View footer) {
		// Binding the footer already starts the next fetch, so scrolling the footer into view
		// loads more without a tap.
		fragment.dataManager.fetchPosts(index, true);
	}
}
