/*
 * Manages a stack of web "covers" held in an OnlineCoverViewContainer. It creates covers for URLs,
 * sends tapped links either to a new cover or to its listener, tracks the top cover, and decides
 * whether back pops a cover. The container reports stack changes through onViewStateChanged, and
 * covers report title-bar clicks and link loads through the two listener interfaces. The
 * controller forwards web-view, back-state and URL changes to an OnlineControllerListener that may
 * be null. The guide windows and their shown flags live here and are read and written by the guide
 * runnables. The constructor needs a non-null container, because init configures it at once.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.ui.AbsDownloadWebView;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.guide.GuideWindow;
import com.torbedor.iReader.plugin.PluginFactory;
import logging.ErrorLogger;

import java.util.HashMap;

public class OnlineCoverController implements
		OnlineCoverView.CoverViewOperationListener,
		OnlineCoverViewContainer.OnViewStateChangeListener,
		ProgressWebView.LoadUrlProcessor {

	/**
	 * Used to build cover views and start activities; the guide runnables read it directly.
	 */
	Context context;

	OnlineCoverViewContainer container;

	private static final String ACTIVITY_NAME = "ActivityOnline";

	private static final String BUTTON_PRESS_ACTION = "button_press";

	/**
	 * Optional host callback; every use below is null-checked.
	 */
	OnlineControllerListener controllerListener;

	private static final int DEFAULT_FLAG = 0;
	
	public OnlineCoverController(Context context,
			OnlineCoverViewContainer container) {
		this.context = context;

		this.container = container;

		// init calls methods on the container straight away, so the container must not be null.
		init();
	}

	@Override
	public void onTitleBarItemClick(OnlineCoverView coverView, int event,
			Object param) {
		// Event codes come from title-bar click listeners: SearchClickListener sends 8 and
		// SpaceUrlClickListener sends 128. Any code not listed is ignored.
		switch (event) {
		case 1:
			if (controllerListener != null) {
				controllerListener.onBackToBookshelf();
			}
			break;
		case 2:
			if (container != null) {
				container.closeAllCovers();
			}
			break;
		case 4:
			openUserCenter();

			BEvent.gaEvent(ACTIVITY_NAME, BUTTON_PRESS_ACTION,
					"user_center", null);
			break;
		case 8:
			openSearch();

			BEvent.gaEvent(ACTIVITY_NAME,
					BUTTON_PRESS_ACTION, "online_search", null);
			break;
		case 128:
			// runs on the current cover, not the one that sent the event
			this.coverView.loadUrl2("javascript:spaceUrl()");

			break;

		default:
			break;
		}

	}

	@Override
	public void onViewStateChanged(View view) {

		if ((OnlineCoverView) view == null) {
			return;
		}

		// An empty container returns early and leaves coverView and the listener's state
		// unchanged.
		int size = container.getChildCount();
		if (size == 0)
			return;

		if (GuideUtil.isGuideEnabled()
				&& (container.covers.size() >= 1 || container.getChildCount() >= 2) ) {
			if (!homeGuideShown) {
				OnlineCoverView c = (OnlineCoverView) container
						.getChildAt(size - 1);

			}
		}

		// The last child is the top cover. It becomes the target of event 128 and of
		// hasBackTarget's root-page check.
		coverView = (OnlineCoverView) container.getChildAt(size - 1);

		if (controllerListener != null && coverView != null)
			controllerListener.onWebViewChanged(coverView
					.getProgressWebView().webView);

		if (controllerListener != null) {
			boolean canBack = hasBackTarget();

			// Same rule as in createCover: the listener gets true exactly when hasBackTarget is
			// false.
			controllerListener.setBackEnabled(!canBack);

			if (size > 0) {
				OnlineCoverView c = (OnlineCoverView) container
						.getChildAt(size - 1);
				if (c != null) {
					// Retries a failed load once its cover is back on top.
					c.reloadIfLoadError();
				}
			}
		}

	}

	@Override
	public boolean shouldOverrideUrl(ProgressWebView progressWebView, String anchor) {
		CustomWebView view = progressWebView.getWebView();
		if (progressWebView == null || view == null)
			return false;
		// The hit-test type shows whether a link or image was tapped. Any other type, such as
		// edited text, falls through to false.
		WebView.HitTestResult result = view.getHitTestResult();
		if (result == null)
			return false;

		int type = result.getType();

		if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE

				|| type == WebView.HitTestResult.UNKNOWN_TYPE

				|| type == WebView.HitTestResult.IMAGE_TYPE

				|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)

		{

			// 如果href 为null，则通过getExtra获取

			String url = TextUtils.isEmpty(anchor) ? view.getHitTestResult()

			.getExtra() : anchor;
			
			// Checks run in order and the first match wins. For example, a URL holding both
			// launch=inpage and launch=newpage takes the in-page branch.
			if (!TextUtils.isEmpty(url)) {


				// A blank page navigates in place, with no cover change.
				if (view.isBlankPage()) {
					view.loadUrl(url);
				} else {

					// The bookshelf marker also clears this web view's history before the
					// hand-off.
					boolean tab = url.contains("tab=gobackbookshelf");

					// Same URL as the current page: reload in place rather than stacking a
					// duplicate cover.
					if (url.equals(view.getUrl()))

					{
						view.loadUrl(url);

						return true;

					} else if (url.contains("launch=inpage") || tab) {
						if (tab) {
							view.clearHistory();
						}
						view.stopPageLoad();
						openInNewCover(url);
						
					} else if (url.contains("launch=newtabpage")) {

						// createCover turns this marker into an OnlineTabCoverView.
						openCover(url);
						return true;

					} else if (url.contains("launch=newpage")) {

						openCover(url);
						return true;

					} else if (view.isHomePage()) {

						// Links tapped on the home page always leave it, through the listener as a
						// new cover.
						view.stopPageLoad();
						openInNewCover(url);

					} else if (view.isFromNewWindow()) {

						openCover(url);
						return true;

					} else {

						view.stopPageLoad();

						openInNewCover(url);

					}
				}
			}

		}
		return false;
	}

	private void openInNewCover(String url) {
		openUrlInternal(url, true);
	}

	/**
	 * The listener decides how to show the URL; with no listener the URL is dropped.
	 */
	private void openUrlInternal(String url, boolean newCover) {
		if (controllerListener != null) {
			controllerListener.onUrlChanged(url, newCover);
		}
	}

	public void loadUrl3(String url) {
		if (controllerListener != null) {
			controllerListener.onUrlChanged(url, true);
		}
	}

	/**
	 * Builds a cover, registers this controller as both of its listeners, starts the load, pushes
	 * the cover on the container and makes it current. A non-root URL with cLevel=2 gets a chapter
	 * cover keyed by its id parameter, launch=newtabpage gets a tab cover, and anything else gets
	 * a plain cover. url must not be null.
	 */
	public OnlineCoverView createCover(String url, boolean rootCover,
			boolean useCacheMode) {

		OnlineCoverView coverView;

		if (!rootCover && url.contains("cLevel=2")) {

			String chapterid = "";
			try {
				// For "...&id=42&x=1", start points just past "&id=" and end at the next "&",
				// giving "42". With no "&" after the id, end is -1 and substring throws; the error
				// is logged and chapterid stays empty.
				int start = url.indexOf("&id=") + 4;
				int end = url.indexOf("&", start);
				chapterid = url.substring(start, end);
			} catch (Exception e) {
				ErrorLogger.logError(e);
			}

			coverView = new OnlineCoverView(context, chapterid);

		} else if (url.contains("launch=newtabpage")) {
			coverView = new OnlineTabCoverView(context, url);
		} else {
			coverView = new OnlineCoverView(context, rootCover, useCacheMode);
		}
		coverView.setLoadUrlProcesser(this);

		coverView.setCoverViewOperationListener(this);

		// Posts checkRunnable, which shows this cover's back icon and title once the container is
		// idle.
		attachCover(coverView);

		coverView.getProgressWebView().getWebView().stopPageLoad();

		// Every new cover gets CACHE_MODE_UNSET here; useCacheMode reaches only the plain cover's
		// constructor.
		coverView.setWebViewCacheMode(CACHE_MODE_UNSET);

		coverView.setShouldShowProgressBar(true);

		coverView.loadUrl2(url);

		container.addCover(coverView, rootCover);
		this.coverView = coverView;
		if (controllerListener != null && coverView != null)
			controllerListener.onWebViewChanged(coverView
					.getProgressWebView().webView);

		if (controllerListener != null) {
			boolean canBack = hasBackTarget();

			controllerListener.setBackEnabled(!canBack);

			// With a back target, the new cover retries a failed load; otherwise the container is
			// allowed to scroll right.
			if (canBack) {
				coverView.reloadIfLoadError();
			} else {
				container.setCanScrollRight(true);
			}
		}

		return coverView;
	}

	public interface OnlineControllerListener {
		public void onLoginRequired();

		public void onBackToBookshelf();
		
		public boolean shouldInterceptBack();

		public void onWebViewChanged(CustomWebView view);

		public void setBackEnabled(boolean enabled);

		public void onUrlChanged(String url, boolean newCover);
	}

	@Override
	public void onBackStateChanged(boolean isBackEnable) {
		if (controllerListener != null) {
			controllerListener
					.setBackEnabled(isBackEnable || !hasBackTarget());
		}
	}

	/**
	 * A single shared instance. Attaching a new cover retargets it, so only the latest attached
	 * cover is polled.
	 */
	private CoverStateRunnable checkRunnable = new CoverStateRunnable();

	private OnlineCoverView coverView;

	class CoverStateRunnable implements Runnable {
		private OnlineCoverView coverView;

		public CoverStateRunnable() {
		}

		public void setCover(OnlineCoverView cover) {
			coverView = cover;
		}

		@Override
		public void run() {
			// Re-posts itself every 20 ms until the container is idle, then shows the back icon
			// and title once.
			if (coverView != null) {
				if (!container.isIdle()) {
					coverView.postDelayed(this, 20);
				} else {
					coverView.setBackIconVisiable(View.VISIBLE);
					coverView.setTitleTextVisiable(View.VISIBLE);

				}
			}
		}
	}

	public OnlineCoverView openCover(String url) {
		return createCover(url, false, false);
	}

	private void attachCover(OnlineCoverView cover) {
		if (cover != null) {
			checkRunnable.setCover(cover);
			cover.post(checkRunnable);
		}
	}

	/**
	 * True when the top cover's web view is not on its root page and either container.covers is
	 * non-empty or, in legacy render mode, the container has more than one child. Example: covers
	 * empty, legacy mode, two children, not on root gives true.
	 */
	public boolean hasBackTarget() {
		
		boolean isRoot = false;
		if(coverView != null 
			&& coverView.getProgressWebView() != null 
				&& coverView.getProgressWebView().webView != null 
				&& coverView.getProgressWebView().webView.isRootPage()){
			isRoot = true;
		}

		return !isRoot && ((container != null && container.covers != null && container.covers
				.size() > 0) || (APP.useLegacyRender && container != null && container
				.getChildCount() > 1));

	}

	/**
	 * Returns true when back is consumed. The home guide swallows back without closing, the
	 * gesture guide is dismissed, and a busy container swallows back. If cancelRefresh returns
	 * true, back only cancelled a refresh and no cover is popped.
	 */
	public boolean handleBack() {
		if (homeGuideWindow != null && homeGuideWindow.isShowing()) {
			return true;
		}
		if (gestureGuide != null && gestureGuide.isShowing()) {
			gestureGuide.dismiss();
			return true;
		}
		boolean canBack = hasBackTarget();



		if (canBack) {
			if (!container.isIdle()) {
				return true;
			} else {
				int size = container.getChildCount();
				View view = container.getChildAt(size - 1);
				if (view instanceof OnlineCoverView) {
					if (!((OnlineCoverView) view).getProgressWebView()
							.cancelRefresh()) {
						container.popCover();
					}
					return true;
				}
			}
		}
		return false;
	}

	public void setListener(OnlineControllerListener listener) {
		controllerListener = listener;
	}

	public void openSearch() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("pos", "online#" + DEFAULT_FLAG);
		BEvent.event("search", hashMap);
		PluginFactory.openSearch(context);

	}

	public void openUserCenter() {
		// A logged-in user gets the user-center page as a new cover; anyone else is sent to
		// LoginActivity.
		if (Account.getInstance().hasToken()) {
			createCover(
					"http://books.example/zyhw/u/p/user.php?key=1U1",
					false, false);
		} else {
			APP.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	public void openCart() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("pos", "online#" + DEFAULT_FLAG);
		BEvent.event("shopping_cart", hashMap);
		String uid = Account.getInstance().getUserName();

		// A device code of -1 shows the network-error toast before login is checked.
		if (Device.getDeviceCode() == -1) {
			APP.showToast(R.string.online_net_error_tip);
		} else if (!TextUtils.isEmpty(uid)
				&& Account.getInstance().hasToken()) {
			String url = "http://books.example/zyhw/app/app.php?ca=Cart.Index&key=GW1&usr="
					+ uid;
			openCover(url);
		} else {
			if (controllerListener != null) {
				controllerListener.onLoginRequired();
			}
		}
	}

	public static final int CACHE_MODE_UNSET = -1;

	public static final int CACHE_MODE_DEFAULT = 0;

	/**
	 * Acts only when webView belongs to the top cover. It cancels that cover's pending
	 * checkRunnable and posts a ShowEditIconRunnable in its place; calls for other web views are
	 * ignored.
	 */
	public void scheduleIconUpdate(AbsDownloadWebView webView, int flags,
			int visiable) {

		if (container != null && container.getChildCount() > 0) {
			View view = container.getChildAt(container.getChildCount() - 1);

			if (view != null && view instanceof OnlineCoverView) {
				OnlineCoverView cover = (OnlineCoverView) view;
				if (cover != null
						&& cover.getProgressWebView().getWebView() == webView) {
					cover.removeCallbacks(checkRunnable);
					cover.post(new ShowEditIconRunnable(this, cover, flags,
							visiable));
				}
			}
		}

	}

	private void init() {

		container.setCanScrollLeft(false);
		container.setOnViewStateChangeListener(this);
		loadPreferences();

	}

	/**
	 * Built lazily by GestureBackGuideRunnable; handleBack dismisses it when shown.
	 */
	GuideWindow gestureGuide;

	/**
	 * Restores both shown flags from SPHelperTemp, defaulting to false.
	 */
	public void loadPreferences() {
		homeGuideShown = SPHelperTemp.getInstance().getBoolean("online_home",
				false);
		gestureBackGuideShown = SPHelperTemp.getInstance().getBoolean(
				"online_gesture_back", false);

	}

	boolean gestureBackGuideShown;

	PopupWindow homeGuideWindow;

	boolean homeGuideShown;

	private void showHomeGuide() {
		if (!GuideUtil.isGuideEnabled()) {
			return;
		}
		container.post(new HomeGuideRunnable(this));
	}

	private void showGestureGuide() {
		if (!GuideUtil.isGuideEnabled()) {
			return;
		}
		// The gesture guide appears 500 ms after posting; the home guide is posted without delay.
		container.postDelayed(new GestureBackGuideRunnable(this), 500);

	}

}
