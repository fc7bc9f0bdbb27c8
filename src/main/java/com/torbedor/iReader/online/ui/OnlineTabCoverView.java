/*
 * Tabbed cover view that shows a loading panel and asks an HttpApiClient to load the given type,
 * with an OnlineTabHttpListener bound to this view receiving the result. The loading and error
 * panels are inflated on first use, added once as full-size children and then switched by
 * visibility. hideLoading and showError are package-visible for callers in this package. The
 * current page comes from the inherited webViews list at the view pager's current index; while the
 * list is empty, a standalone ProgressWebView is created instead.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.TabLayoutHelper;

import http.HttpApiClient;

import java.util.ArrayList;

public class OnlineTabCoverView extends OnlineCoverView {

	private HttpApiClient loader;
	private View errorView;
	private View loadingView;
	ProgressWebView.LoadUrlProcessor loadUrlProcesser;
	
	public OnlineTabCoverView(Context context,String type) {
		super(context);
		setOrientation(LinearLayoutCompat.VERTICAL);
		initWithCategory(type);
	}
	
	private void initWithCategory(String type){
		
		// The list starts empty, so getProgressWebView takes its fallback branch until tabs are
		// filled in.
		webViews = new ArrayList<ProgressWebView>();
		createTitleBar(false);
		
		showLoading();
		// The request is issued only when no client exists yet, so each instance sends at most one
		// load from here.
		if(loader == null){
			loader = new HttpApiClient();
			loader.setListener(new OnlineTabHttpListener(this));
			loader.load(type);
		}
	}
	
	@Override
	public void setLoadUrlProcesser(ProgressWebView.LoadUrlProcessor loadUrlProcesser) {
		this.loadUrlProcesser = loadUrlProcesser;
	}
	
	@Override
	protected void createTabLayout() {
		super.createTabLayout();
		// The theme is applied after super builds tabLayout, because the layout must exist first.
		TabLayoutHelper.applyDrawableTheme(tabLayout);
	}

	private void showLoading(){
		
		if(errorView != null){
			errorView.setVisibility(View.GONE);
		}
		
		if(loadingView == null){
			// Inflated only on first use and kept; it fills the view in both directions.
			loadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_layout, null);
			addView(loadingView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
		}
		
		loadingView.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading(){
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
	}
	
	final void showError(){
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
		
		if(errorView == null){
			errorView = LayoutInflater.from(getContext()).inflate(R.layout.online_error, null);
			addView(errorView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
			// INVISIBLE hides the retry button but keeps its space in the layout.
			errorView.findViewById(R.id.online_error_btn_retry).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public ProgressWebView getProgressWebView(){
		// With no pages yet, every call creates a new ProgressWebView and overwrites the inherited
		// webView field.
		if(webViews == null || webViews.size()==0){
			webView = new ProgressWebView(getContext());
			return webView;
		}
		return webViews.get(viewPager.getCurrentItem());
	}
}
