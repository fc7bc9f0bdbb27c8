/*
 * Pinned-section list that adds a footer and uses its own scroll events to ask for the next page.
 * enableLoadMore must be called first: it inflates the footer and registers the list as its own
 * scroll listener. onScroll records the last visible position. onScrollStateChanged then fires
 * triggerLoadMore when scrolling stops with that position at the end of the adapter. Optional
 * listeners are told about every scroll and about the start of drag or fling.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.PinnedSectionListView;

public class ViewLoadMorePinned extends PinnedSectionListView implements AbsListView.OnScrollListener {
	interface ScrollListener
	{
		void onScrolled();
	}

	interface ScrollIdleListener
	{
		void onScrollIdle();
	}

	private int lastVisibleItem;
	private LoadMoreListener loadMoreListener;
	private ScrollListener scrollListener;
	private ScrollIdleListener scrollIdleListener;
	protected View footerView;

	public boolean hasAddBooksFootView;

	public ViewLoadMorePinned(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	public ViewLoadMorePinned(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
	}

	public void enableLoadMore()
	{
		addFooter();
		setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// scrollIdleListener is notified when a touch drag or fling starts, not when scrolling
		// stops.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL	|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
		{
			if (scrollIdleListener != null)
			{
				scrollIdleListener.onScrollIdle();
			}
		}
		// Load-more fires only when the list is idle, the last visible position equals the
		// adapter's last index, and a footer is attached. With a footer added, ListView.getAdapter
		// wraps the adapter and counts footers, so this index is the footer row.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && getAdapter() != null
			&& lastVisibleItem == getAdapter().getCount() - 1 && getFooterViewsCount() > 0)
		{
			triggerLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first 10 with 6 visible gives last index 15.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		if (scrollListener != null)
			scrollListener.onScrolled();
	}

	public void triggerLoadMore() {
		if (loadMoreListener != null)
			loadMoreListener.onLoadMore();
	}

	private void addFooter() {
		// The footer must be inflated here before removeFooter or the hide methods can act on it.
		footerView = inflate(getContext(), R.layout.book_detail_list_footer, null);
		addFooterView(footerView);
	}

	public void removeFooter() {
		removeFooterView(footerView);
	}
	
	public void hideFooter() {
		if (footerView != null)
			footerView.setVisibility(View.GONE);
	}

	protected void hideFooterInternal() {
		if (footerView != null)
			footerView.setVisibility(View.GONE);
	}
	
	public void hideFooterQuietly()
	{
		if(footerView != null)
		{
			footerView.setVisibility(View.GONE);
		}
	}

	public void setHasAddBooksFootView(boolean hasAddBooks) {
		hasAddBooksFootView = hasAddBooks;
	}

	public void setILoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setIOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	public void setIOnScrollIdleListener(ScrollIdleListener scrollIdleListener) {
		this.scrollIdleListener = scrollIdleListener;
	}
	
	public interface LoadMoreListener {
		public void onLoadMore();
	}

}
