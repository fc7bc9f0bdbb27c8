/*
 * Loads the next page when scrolling stops at the end of the cloud book list. onScroll records the
 * last data row on screen, and onScrollStateChanged checks it together with the footer, loading
 * flag and loading view before calling loadMore.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AbsListView;

import com.torbedor.iReader.tools.LOG;

/**
 * 滚动到底端时自动加载更多
 * 
 */
class LoadMoreScrollListener2 implements AbsListView.OnScrollListener{
	
	final ActivityBookListAddBook activity;
	LoadMoreScrollListener2(ActivityBookListAddBook activity){
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LOG.I("LOG", "onScrollStateChanged:" + scrollState);
		// All must hold: scrolling stopped, the last data row is visible, a footer exists, no load
		// is running, and the loading view is hidden.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == activity.cloudBookAdapter.getCount() - 1
				&& activity.listView.getFooterViewsCount() > 0 && !activity.isLoading
				&& activity.loadingView.getVisibility() == View.GONE) {
			// The flag is set before loadMore so later idle events cannot start a second load;
			// BookListLoadCallback clears it.
			activity.isLoading = true;
			// get more data
			activity.loadMore();
		}

	}
	// 上一个可见的item的索引
	private int lastVisibleItem;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The second minus one steps back over the footer. Example: first 5 and 6 visible covers
		// positions 5 to 10, so this is 9, which matches an adapter of 10 items.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1 - 1;

	}

}
