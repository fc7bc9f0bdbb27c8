/*
 * Wraps a CustomWebView in a pull-to-refresh layout and turns the view's numbered load events into
 * spinner and error-page changes, then forwards every event to an optional outer WebEventListener.
 * The refresh layout fills this view and holds a FrameLayout that holds the web view; a 10 dp
 * shadow strip lies over the top edge. On a load error, the web view is hidden and an error view
 * is added beside it. showWebView shows the web view again and schedules a delayed task. Each URL
 * load passes through processUrl, so an installed LoadUrlProcessor can take it over.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.tools.Util;

public class ProgressWebView extends RelativeLayout implements CustomWebView.UrlProcessor, WebEventListener
{
	protected CustomWebView webView;
	protected View errorView = null;
	private Context context;
	
	protected ZYSwipeRefreshLayout refreshLayout;
	/** 是否显示刷新progressBar **/
	boolean showProgressBar;
	private WebEventListener webListener;
	
	/**
	 * 处理网页请求
	 */
	public static interface LoadUrlProcessor {
		/**
		 * 是否处理这次网页请求
		 * @param onLoadUrlListener 发起请求的 ProgressWebView
		 * @param url 将要被读取的网址，
		 * @return true,表示这次网页读取由这个方法处理, false,表示正常读取
		 */
		boolean shouldOverrideUrl(ProgressWebView onLoadUrlListener, String url);
	}
	
	public ProgressWebView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * These field initializers run before the constructor body calls init, so both tasks exist
	 * before any event can arrive.
	 */
	private Runnable stopRefreshTask = new PageRefreshTask(this);
	private Runnable showWebTask = new WebViewRemoverTask(this); 
	
	/**
	 * Subclasses that override this must assign refreshLayout and webView, because init uses both
	 * right after this call.
	 */
	protected void createLayout(){
		refreshLayout = new ZYSwipeRefreshLayout(context);
		refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.bookshelf_top_bg));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		addView(refreshLayout,layoutParams);
		
		FrameLayout contentView = new FrameLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		refreshLayout.addView(contentView,contentLayoutParams);
		
		webView = new CustomWebView(context);
		webView.setUrlLoadType(1);
		FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		contentView.addView(webView,webViewLayoutParams);
		// URL decisions made by the web view come back to processUrl on this object.
		webView.setLoadUrlProcesser(this);

		View shadow = new View(context);
		shadow.setBackgroundResource(R.drawable.bookshelf_header_shadow);
		// Added after the refresh layout, so it draws over the top 10 dp of the content.
		LayoutParams shadowParam = new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPixel(context, 10));
		addView(shadow, shadowParam);
	}
	
	private void init()
	{
       	createLayout();
		// Set to true by default, so load-start events show the spinner.
		showProgressBar = true;
		refreshLayout.setRefreshableView(webView);
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setVerticalScrollBarEnabled(false);
		webView.setShowImage(true);
		webView.setOnLongClickListener(new LongClickBlocker(this));
		webView.setOnTouchListener(new TouchFocusListener(this));
		webView.setWebEventListener(this);
	}

	public boolean showProgressIfLoading()
	{
		// True only between a load start and its finish; in that case the spinner is forced on.
		if (!webView.isLoadFinished() && webView.isLoadStarted())
		{
			setShouldShowProgressBar(true);
			return true;
		}
		return false;
	}

	public void setWebListener(WebEventListener webListener)
	{
		this.webListener = webListener;
	}

	public CustomWebView getWebView()
	{
		return webView;
	}

	protected void showErrorView()
	{
		// getHandler returns null while the view is not attached, and then no pending task is
		// cancelled.
		Handler handler = getHandler();
		if (handler != null)
		{
			// Cancels a pending showWebTask so it cannot run after the error view has been added.
			handler.removeCallbacks(showWebTask);
		}

		ViewGroup viewParent = (ViewGroup) (webView.getParent());
		// A child count of 1 or less means only the web view is in the container, so repeated
		// errors add the error view only once. The web view must already have a ViewGroup parent.
		if (viewParent.getChildCount() <= 1)
		{
			ensureErrorView();

			webView.setVisibility(View.GONE);
			viewParent.addView(errorView);
			viewParent.postInvalidate();
		}
	}

	protected void showWebView()
	{
		webView.setVisibility(View.VISIBLE);
		Handler handler = getHandler();
		if (handler != null)
		{
			// The task runs 200 ms after the web view is shown again.
			handler.postDelayed(showWebTask, 200);
		}
	}

	protected void ensureErrorView()
	{
		if (errorView == null)
		{
			// Inflated once and reused on every later error.
			errorView = View.inflate(context, R.layout.online_error, null);
		}
	}

	private void showRefreshing(){
		refreshLayout.startRefreshing();
	}
	
	final void hideRefreshing(){
		refreshLayout.stopRefreshing();
	}
	
	@Override
	public void onWebEvent(CustomWebView view, int event, Object data)
	{
		switch (event)
		{
		case 0: // 加载出错
			// needClearHistory is a static flag on ActivityOnline. The first view to see it set
			// clears it, so history is wiped only once across all instances.
			if (ActivityOnline.needClearHistory)
			{
				ActivityOnline.needClearHistory = false;
				webView.clearHistory();
			}
			if (refreshLayout != null)
				refreshLayout.postDelayed(stopRefreshTask, 600);
			showErrorView();
			break;
		case 1: // 开始加载
			if (showProgressBar)
			{
				showRefreshing();
			}
			break;
		case 3: // 加载完成
			if (ActivityOnline.needClearHistory)
			{
				ActivityOnline.needClearHistory = false;
				webView.clearHistory();
			}
			if (refreshLayout != null)
				refreshLayout.postDelayed(stopRefreshTask, 600);
			break;
		case 6: // 显示网页
			showWebView();
			break;
		case 7: // 加载进度
			if (data != null && data instanceof Integer)
			{
				int l = (Integer) data;
				// CustomWebChromeClient scales progress by 5/3, so a real progress of 60 arrives
				// here as 100 and hides the spinner.
				if (l >= 100)
				{
					hideRefreshing();
				}
			}
			break;
		case 8:
			if (showProgressBar)
			{
				showRefreshing();
			}
			break;
		default:
			break;
		}
		// Forwarded after this view's own handling, for every event code, including codes with no
		// case above.
		if (webListener != null)
		{
			webListener.onWebEvent(view, event, data);
		}
	}

	public void stopAndClear()
	{
		webView.stopLoading();
		webView.clearView();
	}

	public void loadUrl(String url)
	{
		webView.loadUrl(url);
	}

	public void setCacheMode(int mode)
	{
		webView.setCacheMode(mode);
	}

	public void setShouldShowProgressBar(boolean showProgressBar)
	{
		this.showProgressBar = showProgressBar;
		// The flag is stored even when the layout is missing; only the spinner change is skipped.
		if (refreshLayout == null)
			return;
		if (showProgressBar)
		{
			showRefreshing();
		}
		else
		{
			hideRefreshing();
		}
	}

	public boolean cancelRefresh()
	{
		// Loading always stops. The return value is true only if a spinner was running and has now
		// been hidden.
		webView.stopLoading();
		if (refreshLayout != null && refreshLayout.isRefreshing())
		{
			hideRefreshing();
			return true;
		}
		return false;
	}
	
	private LoadUrlProcessor loadUrlProcesser;
	@Override
	public boolean processUrl(CustomWebView view, String url) {
		// True means the processor handled the URL itself; false lets the web view load it
		// normally, which is also the result when no processor is set.
		if(loadUrlProcesser != null && loadUrlProcesser.shouldOverrideUrl(this, url)){
			return true;
		}
		return false;
	}

	public void setLoadUrlProcesser(LoadUrlProcessor loadUrlProcesser) {
		this.loadUrlProcesser = loadUrlProcesser;
	}
}
