/*
 * Shows the voucher history in two tabs, expired and obtained, each a page in a ViewPager. For
 * each page, createPageView builds the view, its list adapter and its loading/error helper, and
 * stores them in SparseArrays keyed by tab position. sortTypes maps each tab to the sort_type
 * query value. loadVouchers asks for one page of ten coupons for a tab, taking the page number
 * from that tab's view tag. showVoucherList and refreshTab post their work to the UI thread
 * through runOnUiThread, so network callbacks may call them from any thread.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.model.GiftCoupon;
import com.torbedor.iReader.nativeBookStore.ui.view.ViewLoadMorePinned;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;
import java.util.List;

import app.bookdetail.VoucherAdapter;

public class ActivityVoucherRecoder extends ActivityBase {

	private static final int TAB_EXPIRED = 0;// 已过期
	private static final int TAB_GET = 1;// 已获得
	private ZYTitleBar	titleBar;
	private TabLayout	tabLayout;
	private ViewPager	viewPager;
	/**
	 * Maps tab position to the sort_type sent with each request. It is filled in onCreate with
	 * expired → 0 and obtained → 1.
	 */
	private SparseArray<Integer> sortTypes = new SparseArray<Integer>();

	private PagerAdapter pagerAdapter = new VoucherPagerAdapter(this);
	/**
	 * These per-tab objects are keyed by tab position and filled by createPageView. loadVouchers
	 * reads pageViews.
	 */
	SparseArray<View> pageViews = new SparseArray<View>();
	SparseArray<VoucherAdapter> pageAdapters = new SparseArray<VoucherAdapter>();
	SparseArray<LoadingErrorHelper> pageHelpers = new SparseArray<LoadingErrorHelper>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_layout);
		initViews();
		viewPager.setAdapter(pagerAdapter);
		sortTypes.put(TAB_EXPIRED, 0);
		sortTypes.put(TAB_GET, 1);
		BEvent.umEvent("page_show", UmengParams.buildParams("page_name","me_account_voucher_page"));
	}
	
	/**
	 * Builds one tab page. Every listener created here carries the same position, so its callbacks
	 * act on this tab only.
	 */
	View createPageView(int position)
	{
		View result = getLayoutInflater().inflate(R.layout.voucher_page_layout, null);
	    VoucherAdapter adapter = new VoucherAdapter(this);
		// The tag is the page number that loadVouchers sends as current_page, and a new page
		// starts at 1.
		result.setTag(1);
		
		ViewLoadMorePinned pageContent = (ViewLoadMorePinned) result.findViewById(R.id.listview_pinned);
		
		pageContent.enableLoadMore();
		// Load-more is turned on for every tab, and the listener is bound to this tab's position.
		pageContent.setILoadMoreListener(new VoucherLoadMoreListener(this, position));
		
		LoadingErrorHelper pageHelper = LoadingErrorHelper.create((ViewStub)result.findViewById(R.id.loading_error_view_stub), new ContextMenuListener(this, position));
		
		SwipeRefreshLayout pageRefresh = (SwipeRefreshLayout) result.findViewById(R.id.refresh);
		pageRefresh.setOnRefreshListener(new LocalBookListAdapter(this, position));
		
		// The list starts out invisible.
		pageContent.setVisibility(View.INVISIBLE);

		pageHelpers.put(position, pageHelper);
		pageAdapters.put(position, adapter);
		pageViews.put(position, result);
		pageContent.setAdapter(adapter);
		// This image and text show when the tab has no vouchers.
		pageHelper.setEmptyView(R.drawable.no_asset_voucher, R.string.voucher_empty);
		return result;
	}
	
	protected void initViews() {
		titleBar = (ZYTitleBar) findViewById(R.id.public_top);
		viewPager = (ViewPager) findViewById(R.id.vouncher_viewpager);
		tabLayout = (TabLayout) findViewById(R.id.public_tablayout);
		titleBar.setTitleRes(R.string.account_detail_voucher_record);
		List<String> tabTitles = new ArrayList<String>();
		viewPager.addOnPageChangeListener(new ChapterListAdapter(this));
		tabTitles.add(IreaderApplication.getInstance().getString(R.string.vouncher_expired_tab));
		tabTitles.add(IreaderApplication.getInstance().getString(R.string.vouncher_get_tab));
		TabLayoutHelper.setTabTitles(tabLayout , tabTitles);
		TabLayoutHelper.bindViewPager(tabLayout , viewPager);
	}
	
	void showVoucherList(List<GiftCoupon> list, int page) {
		// May be called off the UI thread. VoucherListUpdateTask carries the list and the tab
		// index over to the UI thread.
		runOnUiThread(new VoucherListUpdateTask(this, page, list));
	}
	
	/**
	 * pageViews must already hold this tab, or getTag below throws NullPointerException. When refresh
	 * is true, the pull-refresh spinner is started first.
	 */
	protected void loadVouchers(boolean refresh, int page) {
		View pageView = pageViews.get(page);
		if (refresh) {
			ZYSwipeRefreshLayout pageRefresh = (ZYSwipeRefreshLayout) pageView.findViewById(R.id.refresh);
			// The spinner is started from the refresh view's message queue, not directly from this
			// call.
			pageRefresh.post(new VoucherRefreshStarter(this, pageRefresh));
		}
		// Example: the obtained tab on its first page sends current_page=1, page_size=10 and
		// sort_type=1.
		RequestUtil.onGetData(true, false, "https://api.bookservice.example/account/coupon/info?current_page="
				+ pageView.getTag() + "&page_size=10&sort_type=" + sortTypes.get(page), new VoucherPageHttpListener(this, page, refresh));
	}

	/**
	 * Posts a refresh of tab index to the UI thread. refresh does not take part.
	 */
	public void refreshTab(int index, boolean refresh) {
		runOnUiThread(new VoucherPageRefresher(this, index));
	}


	public static void start(Context context)
	{
		Intent intent = new Intent(context, ActivityVoucherRecoder.class);
		context.startActivity(intent);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays the push-right transition on every close that goes through finish().
		Util.overridePendingTransition(this, R.anim.push_right_in,
				R.anim.push_right_out);
	}
	@Override
	protected void onResume() {
		super.onResume();
		BEvent.umOnPageStart("me_account_voucher_page");
		BEvent.umOnPageResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		BEvent.umOnPageEnd("me_account_voucher_page");
		BEvent.umOnPagePause(this);
	}

}
