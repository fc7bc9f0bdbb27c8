/*
 * Pull-to-refresh frame around a list or web view. The refreshable view, when set, decides whether
 * a pull starts a refresh: only while it is scrolled to its top.
 */
package com.torbedor.iReader.PullToRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class ZYSwipeRefreshLayout extends SwipeRefreshLayout {
	private View refreshableView;

	public ZYSwipeRefreshLayout(Context context) {
		super(context);
	}

	public ZYSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshableView(View view) {
		refreshableView = view;
	}

	@Override
	public boolean canChildScrollUp() {
		if (refreshableView != null) {
			return refreshableView.canScrollVertically(-1);
		}
		return super.canChildScrollUp();
	}

	public void startRefreshing() {
		setRefreshing(true);
	}

	public void stopRefreshing() {
		setRefreshing(false);
	}
}
