/*
 * Base for list screens that share one layout: a swipe-refresh container around a pinned load-more
 * list, a title bar and a loading/error view. onCreate inflates the layout and calls initViews.
 * initViews hides the list, runs the clearCurrentActivity hook (empty here), and enables load-more
 * only if the subclass's isLoadMoreEnabled says so. The error view's retry button calls the
 * subclass's loadData, and refreshUi posts a BaseListRefreshStopper to the UI thread.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.ui.view.ViewLoadMorePinned;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public abstract class ZYBaseListActivity extends ActivityBase implements android.view.View.OnClickListener {


	protected ZYSwipeRefreshLayout refreshLayout;
	protected ViewLoadMorePinned listView;
	protected LoadingErrorHelper loadingHelper;
	protected ZYTitleBar titleBar;
	protected int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_record_layout);
		initViews();
	}

	protected void initViews() 
	{
		refreshLayout = (ZYSwipeRefreshLayout) findViewById(R.id.refresh);
		listView = (ViewLoadMorePinned) findViewById(R.id.listview_pinned);
		listView.setShadowVisible(false);
		listView.setVisibility(View.INVISIBLE);
		titleBar = (ZYTitleBar) findViewById(R.id.public_top);
		// The hook runs before the refresh listener and loadingHelper are set, so an override must
		// not use loadingHelper.
		clearCurrentActivity();
		if (isLoadMoreEnabled())
			listView.enableLoadMore();
		refreshLayout.setOnRefreshListener(new BaseListRefreshListener(this));
		// This activity is the retry listener, so retry clicks reach onClick below.
		loadingHelper = LoadingErrorHelper.create((ViewStub)findViewById(R.id.loading_error_view_stub), this);
	}

	abstract void loadData();
	
	abstract boolean isLoadMoreEnabled();

	protected void clearCurrentActivity() {
	}

	public void refreshUi() {

		// May be called off the UI thread, since the stopper is posted through runOnUiThread.
		runOnUiThread(new BaseListRefreshStopper(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.online_error_btn_retry:
			loadData();
			break;
		}
	}
}
