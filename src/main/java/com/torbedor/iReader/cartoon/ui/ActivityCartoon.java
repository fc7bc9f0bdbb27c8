/*
 * Runs the comic reading screen: a CartoonReader requests chapters, and the results come back as
 * handler messages that onHandleMessage routes to onChapterLoaded, onPageLoaded and the first and
 * last chapter handlers. Loaded pages live in one of two adapters, a pager adapter for page modes
 * and a list adapter for scroll modes. getCurrentAdapter and getContentGroup pick between them by
 * cartoonMode, and setupViewMode copies items from the visible adapter into the other when the
 * mode changes. chapterCache maps chapter ids to loaded headers and also guards against duplicate
 * loads. Scroll state goes out to the adapters through scrollObservable, and the lifecycle
 * callbacks save progress and manage the screen timeout, the rest reminder and the time receiver.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.Platform.Share.ShareStatusBook;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ExperienceOpenBookManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.app.ui.ToastUtil;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.cartoon.CartoonHeader.CartoonPageInfo;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonReader;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.view.CartoonInfoView;
import com.torbedor.iReader.cartoon.view.CartoonListView;
import com.torbedor.iReader.cartoon.view.CartoonMenuGuideView;
import com.torbedor.iReader.cartoon.view.CartoonOverScrollListener;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.cartoon.view.CartoonViewPager;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.State;
import com.torbedor.iReader.read.ui.Activity_RestMinder;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.window.WindowCartoonPageStyle;
import com.torbedor.iReader.ui.window.WindowCartoonRead;
import com.torbedor.iReader.ui.window.WindowCartoonSettingView;
import com.torbedor.iReader.ui.window.WindowReadBright;

import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;
import cloudmodel.BookNoteData;
import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;
import download.ChapterLoadResult;
import download.DownloadRecordStore;
import logging.ErrorLogger;
import app.image.BitmapUtil;
import app.image.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import pagetask.DownloadEvent;

/**
 * The class relies on mHandler for delayed and posted work and on mControl for showing, closing
 * and querying menu windows; neither field is declared here.
 */
public class ActivityCartoon extends CartoonDownloadActivityBase {
	public static final int TYPE_PAGER = 1;
	public static final int TYPE_LIST = TYPE_PAGER + 1;
	private static final int SCROLL_CURRENT = 1;
	private static final int SCROLL_PREVIOUS = 2;
	private static final int SCROLL_NEXT = 3;
	WindowCartoonRead readWindow;// 阅读菜单
	CartoonReader reader;// 漫画阅读类
	WindowCartoonSettingView settingWindow;// 设置菜单
	/**
	 * When present, onResume marks the reading chapter in it and refreshes it; onDestroy drops the
	 * reference.
	 */
	CartoonWindowChapList chapterList;
	private CartoonPageAdapter listAdapter;
	private CartoonPagerAdapter pageAdapter;
	private CartoonViewPager pagerView;// 左右滚动view
	private CartoonListView listView;// 上下滚动view
	private CartoonPageView loadingView;// 加载等待view
	ConfigChanger configChanger;
	private State readState = new State();
	RelativeLayout browserLayout;
	/**
	 * When true, a chapter arriving next to the loaded range, with a status
	 * CartoonUtils.shouldNotify accepts, is scrolled to at its first page (type 1 in
	 * scrollToChapter) instead of keeping the current page; resetReadState clears it.
	 */
	boolean autoNextChapter;
	/**
	 * Lets the page-load error toast show once per reading: message 910016 clears it and
	 * resetReadState sets it again on a new intent.
	 */
	private boolean showLoadError = true;
	/**
	 * Adapters registered in setupViewMode get true on resume, idle, dragging and touch scrolling,
	 * and false on pause, settling and fling.
	 */
	private ChangeObservable scrollObservable = new ChangeObservable();// 监听滚动状态变化
	// onResume时需要刷新下载
	private boolean pendingRefresh;
	CartoonInfoView infoView;
	String cartoonId;
	/**
	 * Starting chapter and page from the launching intent; openBook2 passes them to the first
	 * CartoonReader.
	 */
	private int paintId;
	private int pageId;
	private String prePageInfo;
	/**
	 * Guards the screen-off timeout work: true while a custom timeout is wanted but not yet
	 * written to system settings, false once written; onResume and onPause skip their timeout work
	 * while it is true.
	 */
	private boolean brightnessOverridden = false;
	private boolean wakeLockHeld = false;
	/**
	 * System screen-off timeout read in applyLightUpTime, written back by restoreScreenTimeout
	 * with a 15000 ms floor.
	 */
	private int originalScreenTimeout;
	/**
	 * Milliseconds that setScreenTimeout and the request-20 result write into SCREEN_OFF_TIMEOUT;
	 * it holds either the custom light-up time or the restored system value.
	 */
	private int lightUpTimeout;
	/**
	 * Set when the last chapter is hit and cleared by openChapter; onPause passes it to
	 * ExperienceOpenBookManager.closeBook.
	 */
	private boolean reachedEnd;
	/**
	 * Loaded chapter headers by chapter id. onChapterLoaded treats an id already present as a
	 * duplicate and only refreshes, and clearAdapters empties the map on every reopen.
	 */
	Map<Integer, CartoonHeader> chapterCache;
	ButtonDialog netTipDialog;
	ButtonDialog tipDialog;
	/**
	 * Together with hitLastChapter, makes the boundary marking and position correction in
	 * onFirstChapterReached and onLastChapterReached run once per opened chapter; openChapter
	 * resets both.
	 */
	boolean hitFirstChapter;
	boolean hitLastChapter;
	private String cacheText;
	/**
	 * Set on the first 910008 message with a reader present so loadChapterList runs at most once
	 * per activity instance; openChapter does not reset it.
	 */
	private boolean chapterListRequested;
	private BroadcastReceiver timeReceiver;
	private boolean loading;
	private boolean wasPaused;
	View nightView;
	/**
	 * The same listener instance is installed on both the pager and the list in setupViewMode.
	 */
	private CartoonOverScrollListener overScrollListener = new ChapterBoundaryListener(this);
	/**
	 * Given to loadingView in openChapter and to each adapter when setupViewMode creates it.
	 */
	private CartoonPageView.CartoonPageCallback reloadListener = new CartoonPageListener(this);
	private GuideHelper guideHelper;
	/** 漫画模式 */
	int cartoonMode;
	/** 系统状态栏控制 */
	SystemBarTintManager systemBar;
	/** 引导页面 */
	private CartoonMenuGuideView guideView;

	/**
	 * Payload types depend on msg.what: ChapterLoadResult for 910012, 910017 and 910018,
	 * DownloadEvent for 910015 and 910016, Boolean for 910019 and Integer for 910021.
	 */
	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
		case 451: {// 休息提醒
			Intent intent = new Intent();
			intent.setClass(this, Activity_RestMinder.class);
			startActivity(intent);
			// The pending reminder is removed before rescheduling so only one is queued; the
			// configured minutes become milliseconds, e.g. 30 gives 1,800,000, and 0 or less stops
			// the reminders.
			mHandler.removeMessages(451);
			long time = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
			if (time > 0)
				mHandler.sendEmptyMessageDelayed(451, time * 60 * 1000);
			break;
		}
		case 600: {// 付费信息
			APP.hideProgressDialog();
			Intent intent = new Intent(this, ActivityFee.class);
			intent.putExtra("isFromReadPage", true);
			// onActivityResult reloads the current chapter when this request, 4096, returns
			// RESULT_OK.
			startActivityForResult(intent, 4096);
			break;
		}
		case 90061:// 解析出错
			APP.showToast(R.string.book_parse_error);
			hideProgressDialog();
			finish();
			break;
		case 910008:
		case 910011:
			// 910008 and 910011 share this case, but only 910008 starts the chapter list load, and
			// only once a reader exists.
			if (reader != null && 910008 == msg.what && !chapterListRequested) {
				chapterListRequested = true;
				loadChapterList();
			}
			break;
		case 910009:
			ToastUtil.showToast(R.string.chapterlist_update_fail);
			break;
		case 910012:
		case 910017:
		case 910018:
			// All three codes carry a ChapterLoadResult, possibly null, which onChapterLoaded
			// handles along with its error case.
			hideProgressDialog();
			onChapterLoaded((ChapterLoadResult) msg.obj);
			break;
		case 910015:
			onPageLoaded((DownloadEvent) msg.obj);
			break;
		case 910016:
			// Only the first failed page shows a toast; the event still goes to onPageLoaded so
			// the matching view receives whatever bitmap it carries.
			if (showLoadError) {
				APP.showToast(R.string.chapter_page_load_error);
				showLoadError = false;
			}
			onPageLoaded((DownloadEvent) msg.obj);
			break;
		case 910019:
			onLastChapterReached((Boolean) msg.obj);
			break;
		case 910020:
			onFirstChapterReached();
			break;
		case 910021:
			// A null payload becomes 0, which handleVolumeEvent's default case ignores.
			handleVolumeEvent(msg.obj != null ? (Integer) msg.obj : 0);
			break;
		case 910025:
			showNetTipDialog();
			break;
		case 910026:
			refreshPages();
			break;
		case 910028:
			try {
				// 断网提示
				if (Device.getDeviceCode() == DeviceInfor.NET_UNAVAILABLE)
					APP.showToast(R.string.booklist_nonet_toast);
				// Any exception in this block is swallowed; with a reader present, the loading
				// view shows progress and the current chapter is requested again.
				if (reader != null) {
					loadingView.showLoading();
					saveProgress(reader.getChapterId(), 11);
				}
			} catch (Exception e) {
			}
			break;
		case 11200000:
			pendingRefresh = true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDownloadMessage(DownloadTask2 task) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background and no decor background leave the reading layout as the
		// only thing drawn.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().getDecorView().setBackgroundDrawable(null);
		setContentView(R.layout.browser_cartoon);
		browserLayout = ((RelativeLayout) findViewById(R.id.layout_cartoon_browser));
		chapterCache = new HashMap<Integer, CartoonHeader>();
		loading = false;
		chapterListRequested = false;
		configChanger = new ConfigChanger();
		// Only the info bar, loading view and night overlay are bound here; the pager and list are
		// found later, in setupViewMode, once the first chapter gives a mode.
		bindViews();
		Bundle bundle = getIntent().getExtras();
		// Without extras there is nothing to open, so the activity closes; otherwise the extras
		// below are kept for openBook2.
		if (bundle == null) {
			finish();
			return;
		}
		cartoonId = bundle.getString("cartoonId");
		paintId = bundle.getInt("paintId");
		pageId = bundle.getInt("pageId");
		prePageInfo = bundle.getString("PrePageInfo");
	}

	/**
	 * 打开章节信息
	 */
	public void openBook2() {
		// Checks that cartoonId parses as an integer, so a null or non-numeric id shows a toast
		// and finishes; then it builds the reader at the intent's position, resets its page loader
		// and opens that chapter before logging a page-show event.
		try {
			Integer.parseInt(cartoonId);
		} catch (Exception e) {
			APP.showToast(R.string.diagnose_abnormal);
			finish();
			return;
		}
		reader = new CartoonReader(cartoonId, paintId, pageId);
		reader.pageLoader.resetState();
		openChapter(cartoonId, paintId, pageId);
		BEvent.umEvent("page_show", UmengParams
				.buildParams("page_name", "store_cartoon_reading_page", "book_id", String.valueOf(reader.getBookItem().mBookID)));
	}

	/**
	 * Resets per-reading flags and reopens with the new extras; openChapter keeps the reader when
	 * the id matches and replaces it otherwise.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		resetReadState();
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		openChapter(bundle.getString("cartoonId"), bundle.getInt("paintId"), bundle.getInt("pageId"));
	}

	/**
	 * 打开章节
	 */
	final void openChapter(String id, int paintId, int pageId) {
		// Does nothing until openBook2 has made a reader, or when the id is empty. It clears the
		// boundary flags, the info bar and the network dialog, resets or replaces the reader,
		// empties the adapters and cache, shows the loading view and requests the chapter; pages
		// arrive later through onChapterLoaded. A paintId below 1 becomes 1, so 0 opens chapter 1.
		if (reader == null || TextUtils.isEmpty(id))
			return;
		reachedEnd = false;
		hitFirstChapter = false;
		hitLastChapter = false;
		updateChapterInfo(null);
		dismissChapterDialogs();
		// The same comic keeps its reader and only resets it; a different id closes the old reader
		// before a new one is built.
		if (id.equals(reader.getCartoonId())) {
			reader.reset();
		} else {
			reader.close();
			reader = new CartoonReader(id, paintId, pageId);
		}
		clearAdapters();
		if (paintId < 1)
			paintId = 1;
		reader.setPosition(paintId, pageId);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setChapterId(reader.getChapterId());
		loadingView.setReloadListener(reloadListener);
		saveProgress(reader.getChapterId(), 11);
	}

	/** A new intent starts a new reading: load errors are told again, chapter switching is manual. */
	private void resetReadState() {
		showLoadError = true;
		autoNextChapter = false;
	}

	/** Opens the chapter from its first page, dropping the pages held. */
	final void reloadChapters(int chapterId, int type) {
		openChapter(reader.getCartoonId(), chapterId, 1);
	}

	/** Keeps the page being left as the reading position. */
	final void updateCartoonProgress(CartoonPageInfo info) {
		// Also records the chapter's page count before saving; a null info or chapter leaves the
		// saved progress unchanged.
		if (info != null && info.chapter != null) {
			reader.setPosition(info.chapter.chapterId, info.pageIndex);
			reader.setPageCount(info.chapter.getPageCount());
			reader.saveReadProgress();
		}
	}

	/** The first reading shows how taps work over the pages. */
	private void checkGuide() {
		// The guide is added at most once per activity instance, because guideView stays set, and
		// only when guides are enabled and CartoonHelper reports it is needed; the back key in
		// onKeyDown removes it.
		if (guideView == null && GuideUtil.isGuideEnabled() && CartoonHelper.needShowGuide()) {
			guideView = new CartoonMenuGuideView(this);
			addContentView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			CartoonHelper.setStateCleared(true);
		}
	}

	/**
	 * Calls onPrevious on each existing adapter and sets it on its view again, so the pager and
	 * list rebuild their children; adapters not yet created are skipped.
	 */
	private void clearAdapters() {
		if (chapterCache != null)
			chapterCache.clear();
		if (pageAdapter != null) {
			pageAdapter.onPrevious();
			pagerView.setAdapter(pageAdapter);
		}
		if (listAdapter != null) {
			listAdapter.onPrevious();
			listView.setAdapter(listAdapter);
		}
	}

	/**
	 * 弹出第一章提示。<br>
	 * 如果不是第一次，不再设定翻页位置
	 */
	private void onFirstChapterReached() {
		APP.showToast(R.string.tip_already_first_chapter);
		if (hitFirstChapter)
			return;
		// After onLast, the visible position moves back one item, clamped at 0: pager item 3
		// becomes 2, and item 0 stays 0.
		ChapterNavigator nav = getCurrentAdapter();
		if (nav != null) {
			nav.onLast();
			if (CartoonHelper.isPageMode(cartoonMode)) {
				int index = pagerView.getCurrentItem() - 1;
				index = index >= 0 ? index : 0;
				pageAdapter.notifyDataSetChanged();
				pagerView.setCurrentItem(index);
			} else {
				int index = listView.getFirstVisiblePosition() - 1;
				index = index >= 0 ? index : 0;
				listView.setSelection(index);
			}
		}
		hitFirstChapter = true;
	}

	/**
	 * 到达最后一章。<br>
	 * 如果是第一次，设定翻页位置。<br>
	 * <b>注意：无论第几次都弹出提示</b>
	 * 
	 * @param end
	 *            是否完结
	 */
	private void onLastChapterReached(boolean end) {
		// The toast text depends on whether the comic is finished; reachedEnd is later reported on
		// pause.
		reachedEnd = true;
		if (end)
			APP.showToast(R.string.cartoon_read_over);
		else
			APP.showToast(R.string.cartoon_read_lastest_chapter);
		if (hitLastChapter)
			return;
		ChapterNavigator nav = getCurrentAdapter();
		if (nav != null) {
			nav.onNext();
			if (CartoonHelper.isPageMode(cartoonMode)) {
				// In page mode the current item is capped at getCount()-1 after marking; for
				// example, size 20 with item 20 gives 19.
				int index = pagerView.getCurrentItem();
				index = index >= nav.getCount() ? nav.getCount() - 1 : index;
				pageAdapter.notifyDataSetChanged();
				pagerView.setCurrentItem(index);
			} else {
				int index = listView.getFirstVisiblePosition();
				index = index >= nav.getCount() ? nav.getCount() - 1 : index;
				listAdapter.notifyDataSetChanged();
			}
		}
		hitLastChapter = true;
	}

	/**
	 * Builds the comments page address from the comic and chapter ids; a null id or "0" shows the
	 * last-page toast instead. PENDING_URL is cleared first and set to the address only for online
	 * reads, and any failure is logged.
	 */
	final void openComments() {
		try {
			if (reader.getCartoonId() == null || reader.getCartoonId().trim().equals("0")) {
				APP.showToast(R.string.tip_already_last_page);
			} else {
				String urlComment = URL.appendURLParam("http://comments.example/app/app.php?ca=Book_Comments.Comments&bid="
						+ reader.getCartoonId() + "&cid=" + reader.getChapterId() + "&pageVersion=1");
				URL.PENDING_URL = "";
				if (CartoonHelper.isOnlineRead())
					URL.PENDING_URL = urlComment;
				CartoonHelper.setShelfPrompt(false);
				Online.openOnline(urlComment, -1, "");
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Tells the adapters scrolling has stopped, removes the time receiver and rest reminder, and
	 * restores the screen timeout unless a write is still pending, then reports read time, saves
	 * progress and closes any experience reading.
	 */
	@Override
	protected void onPause() {
		scrollObservable.notifyObservers(false);
		super.onPause();
		BEvent.umOnPageEnd("store_cartoon_reading_page");
		BEvent.umOnPagePause(this);
		unregisterTimeReceiver();
		cancelRestReminder();
		if (!brightnessOverridden)
			restoreScreenTimeout();
		if (reader != null) {
			// 阅读时长统计停止记时
			TaskMgr.getInstance().reportReadTime(reader.getBookItem());
			reader.saveReadProgress();
			if (ExperienceOpenBookManager.getInstance().isExperiencing())
				ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), reader.getBookItem(), reachedEnd);
		}
	}

	/** 加载控件 */
	private void bindViews() {
		// The night overlay follows the general night setting at bind time.
		infoView = (CartoonInfoView) findViewById(R.id.cartoon_bottom_info_layout);
		loadingView = (CartoonPageView) findViewById(R.id.cartoon_loading_error_view);
		nightView = findViewById(R.id.cartoon_night_view);
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			nightView.setVisibility(View.VISIBLE);
		} else {
			nightView.setVisibility(View.GONE);
		}

	}

	/**
	 * Mirrors onPause: restarts read timing, notifies the adapters, registers the receiver,
	 * reapplies the timeout and rest reminder, refreshes bars and the chapter list window, then
	 * shows the guide when due.
	 */
	@Override
	protected void onResume() {
		TaskMgr.getInstance().markStartTime();
		scrollObservable.notifyObservers(true);
		super.onResume();
		BEvent.umOnPageStart("store_cartoon_reading_page");
		BEvent.umOnPageResume(this);
		updateInfoVisibility();
		cacheText = CartoonUtils.getNetworkTypeName();
		updateCacheInfo();
		registerTimeReceiver();
		if (!brightnessOverridden)
			applyLightUpTime();
		applySystemBarMode();
		if (chapterList != null) {
			chapterList.setReadingChapterId(reader.getChapterId());
			chapterList.refresh();
		}
		clearCurrentActivity();
		// When an order finished with auto-order on, the book is marked auto-order and saved, with
		// its previous flag passed along to saveBookItem.
		if (DownloadRecordStore.getInstance().isOrderFinished() && DownloadRecordStore.getInstance().isAutoOrder()
				&& reader.getBookItem() != null) {
			boolean wasAutoOrder = reader.getBookItem().mAutoOrder == 1;
			reader.getBookItem().mAutoOrder = 1;
			CartoonUtils.saveBookItem(reader.getBookItem(), wasAutoOrder);
		}
		if (pendingRefresh) {
			pendingRefresh = false;
			CartoonDownloadManager.getInstance().refresh();
		}
		if (reader != null)
			ExperienceOpenBookManager.getInstance().openBook(reader.getBookItem());
		updateOrientation();
		checkGuide();
		BEvent.gaSendScreen("ActivityCartoon");
	}

	/**
	 * 获得当前页view
	 */
	private ViewGroup getContentGroup() {
		if (CartoonHelper.isPageMode(cartoonMode))
			return pagerView;
		else
			return listView;
	}

	/**
	 * 获得当前章节信息
	 */
	final ChapterNavigator getCurrentAdapter() {
		// Can return null until setupViewMode has created the adapter for the current mode;
		// callers such as onFirstChapterReached and onKeyDown check for that.
		if (CartoonHelper.isPageMode(cartoonMode))
			return pageAdapter;
		else
			return listAdapter;
	}

	/**
	 * 章节加载成功
	 */
	private void onChapterLoaded(ChapterLoadResult result) {
		// Merges one loaded chapter into the active adapter. A cached id only refreshes the view,
		// and an empty or missing page list marks error pages for the failed chapter. The first
		// chapter of an opening sets cartoonMode and builds the view. Later chapters are prepended
		// when their id is getFirstChapterIndex() minus one and appended when it is getPageIndex()
		// plus one; any other chapter is cached but not shown. scrollToChapter then positions the
		// view by the chosen type.
		CartoonHeader chapter = result == null ? null : result.header;
		if (chapter != null && chapterCache.containsKey(chapter.chapterId)) {
			// duplicate data, refresh only.
			if (CartoonHelper.isPageMode(cartoonMode))
				pageAdapter.notifyDataSetChanged();
			else
				listAdapter.notifyDataSetChanged();
			return;
		}
		if (chapter == null || chapter.pageList == null || chapter.pageList.size() <= 0) {
			if (result != null && result.error != null)
				resetChapterPages(result.error.chapterId);
			updateCacheInfo();
			return;
		}
		ChapterNavigator adapter = getCurrentAdapter();
		// With no adapter or an empty one this is the first chapter of an opening, so its readType
		// decides the mode; setOrientationLock also calls setupViewMode, which then runs again
		// here.
		if (adapter == null || adapter.getCount() == 0) {
			cartoonMode = chapter.readType;
			setOrientationLock(CartoonHelper.isPortrait(cartoonMode));
			setupViewMode(CartoonHelper.getViewMode(cartoonMode));
			adapter = getCurrentAdapter();
		}
		// hide loading view
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		int chapterId;
		int pageId = 1;
		int type;
		int size = 0;
		List<CartoonPageInfo> pages = chapter.pageList;
		chapterCache.put(chapter.chapterId, chapter);
		if (adapter.getCount() == 0) {
			// 第一次接收数据
			adapter.onFirst();
			// Chapter 1 also gets onLast and sets hitFirstChapter at once, leaving size 0; other
			// chapters get size 1, so type 2 targets one item further. Example: reader page 5 of
			// chapter 3 in a fresh pager gives item 4 + 1 = 5.
			if (chapter.chapterId == 1) {
				adapter.onLast();
				hitFirstChapter = true;
			} else
				size = 1;
			adapter.setItems(pages);
			chapterId = reader.getChapterId();
			pageId = reader.getPageId();
			int i = adapter.findChapterIndex(chapterId, pageId);
			CartoonPageInfo info = adapter.getChapterAt(i);
			updateReadWindow(info);
			updateChapterInfo(info);
			type = 2;
		} else if (adapter.getFirstChapterIndex() == chapter.chapterId + 1) {

			// 前章节加载成功
			adapter.setItems(pages);
			// With auto switching and a status shouldNotify accepts, type 1 jumps to this
			// chapter's page 1; otherwise type 2 keeps the reader's page, shifted by the prepended
			// count: item 3 with 20 new pages becomes 23.
			if (autoNextChapter && CartoonUtils.shouldNotify(result.status)) {
				chapterId = chapter.chapterId;
				size = pages.size();
				type = 1;
			} else {
				chapterId = reader.getChapterId();
				pageId = reader.getPageId();
				size = pages.size();
				type = 2;
			}
		} else if (adapter.getPageIndex() + 1 == chapter.chapterId) {

			// 新章节加载成功
			adapter.addItems(pages);
			// Appended pages do not shift the current item, so the non-automatic case uses type 3,
			// which only refreshes.
			if (autoNextChapter && CartoonUtils.shouldNotify(result.status)) {
				chapterId = chapter.chapterId;
				size = pages.size();
				type = 1;

			} else {
				chapterId = reader.getChapterId();
				pageId = reader.getPageId();
				size = pages.size();
				type = 3;
			}
		} else {
			// A chapter that is neither first nor adjacent stays cached but unshown; type 0 makes
			// scrollToChapter do nothing.
			pageId = 0;
			chapterId = 0;
			type = 0;
		}
		scrollToChapter(type, chapterId, pageId, size);
		updateCacheInfo();
	}

	/**
	 * 如果当前加载页，刷新
	 * 
	 * @param doc
	 */
	private void onPageLoaded(DownloadEvent doc) {
		// Ignores events for another comic or those arriving before a reader exists; the chapter
		// header passed to the reader may be null when the chapter is not cached.
		if (doc == null || doc.cartoonId == null || reader == null || !doc.cartoonId.equals(reader.getCartoonId())) {
			return;
		}
		setPageBitmap(doc.bitmap, doc.chapterId, doc.pageId);
		CartoonHeader chapter = chapterCache.get(doc.chapterId);
		reader.onPageDownloaded(chapter, doc.cartoonId, doc.chapterId, doc.pageId);
	}

	/**
	 * 处理翻页及菜单事件。
	 * 
	 * @param what
	 */
	private void handleVolumeEvent(int what) {
		switch (what) {
		case 910022:
			scrollPageUp();
			break;
		case 910023:
			showMenu();
			break;
		case 910024:
			scrollPageDown();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the error state on attached page views of the failed chapter whose info
	 * CartoonUtils.isPageIndexInvalid accepts; with no children, the full-screen loading view
	 * shows it. getContentGroup is null only before setupViewMode finds the views, and then the
	 * loading view shows the error only when nothing is cached.
	 */
	private void resetChapterPages(int chapter) {
		ViewGroup group = getContentGroup();
		if (group != null) {
			int count = group.getChildCount();
			if (count > 0) {
				for (int i = count - 1; i >= 0; i--) {
					CartoonPageView view = (CartoonPageView) group.getChildAt(i);
					CartoonPageInfo info = (CartoonPageInfo) view.getTag(R.id.tag_key);
					if (CartoonUtils.isPageIndexInvalid(info) && view.getChapterId() == chapter)
						view.showError();
				}
			} else {
				// No child yet.
				loadingView.showError();
			}
		} else if (chapterCache != null && chapterCache.size() < 1) {
			loadingView.showError();
		}
	}

	/**
	 * 设置章节中指定页的内容。
	 */
	private void setPageBitmap(Bitmap bitmap, int chapterId, int offset) {
		// Only views still attached to the pager or list are searched, so a page outside them gets
		// no bitmap here; the first match scanning from the last child wins.
		ViewGroup group = getContentGroup();
		if (group != null) {
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				CartoonPageView view = (CartoonPageView) group.getChildAt(i);
				CartoonPageInfo info = (CartoonPageInfo) view.getTag(R.id.tag_key);
				if (info != null && info.pageIndex == offset && info.chapter.chapterId == chapterId) {
					view.setImageBitmap(bitmap);
					break;
				}
			}
		}
	}

	/**
	 * Type 1 jumps to chapterId and pageId and makes them the reading position; type 2 keeps the
	 * current item after size items were put in front; type 3 only refreshes; any other type does
	 * nothing.
	 */
	final void scrollToChapter(int type, int chapterId, int pageId, int size) {
		int index;
		CartoonPageInfo info;
		switch (type) {
		case 1:// 滚动当前章节
			ChapterNavigator nav = getCurrentAdapter();
			index = nav.findChapterIndex(chapterId, pageId);
			if (CartoonHelper.isPageMode(cartoonMode)) {
				pageAdapter.notifyDataSetChanged();
				pagerView.scrollToItem(index, false);
			} else {
				listAdapter.notifyDataSetChanged();
				listView.setSelection(index);
			}
			reader.setPosition(chapterId, pageId);
			info = nav.getChapterAt(index);
			// 设置当前章节位置
			updateReadWindow(info);
			break;
		case 2: {// 上一章节加载成功，滚动
			if (CartoonHelper.isPageMode(cartoonMode)) {
				index = pagerView.getCurrentItem();
				// An item of 0 is replaced by the reader's page minus one: page 5 gives 4, and
				// with 20 prepended pages the target becomes 24.
				index = index == 0 ? reader.getPageId() - 1 : index;
				pageAdapter.notifyDataSetChanged();
				pagerView.scrollToItem(index + size, false);
			} else {
				index = listView.getFirstVisiblePosition();
				index = index == 0 ? reader.getPageId() - 1 : index;
				listAdapter.notifyDataSetChanged();
				listView.setSelection(index + size);
			}
		}
			break;
		case 3:// 加载下一章节
			if (CartoonHelper.isPageMode(cartoonMode))
				pageAdapter.notifyDataSetChanged();
			else
				listAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 取消弹出窗
	 */
	private void dismissChapterDialogs() {
		if (netTipDialog != null && netTipDialog.isShowing())
			netTipDialog.cancel();
	}

	/**
	 * 网络提示
	 */
	private void showNetTipDialog() {
		// A dialog already showing is left alone, so repeated 910025 messages do not stack
		// dialogs; the three buttons take flags false, false and true and colors in order, with
		// labels from R.array.cartoon_net_alert.
		if (netTipDialog == null || !netTipDialog.isShowing()) {
			netTipDialog = new ButtonDialog(this);
			netTipDialog.setCanceledOnTouchOutside(false);
			netTipDialog.setTitle(R.string.tanks_tip);
			netTipDialog.setConfirmTipRes(R.string.cartoon_read_net_tip);
			Boolean[] buttons = { false, false, true };
			netTipDialog.setButtons(R.array.cartoon_net_alert, buttons, APP.getResources().getColor(R.color.color_font_default_title_dialog), APP.getResources()
					.getColor(R.color.color_font_default_hint_dialog), APP.getResources().getColor(R.color.color_font_default_hint_dialog));
			netTipDialog.setCompoundChangeListener(new ReadTipClickListener(this));
			netTipDialog.setCallback(new ReadTipClickListener2(this));
			if (!netTipDialog.isShowing())
				netTipDialog.show();
		}
	}

	/**
	 * Records feature task 7, then names the bookmark after the cached chapter, or an empty name
	 * when the chapter is not cached; hasBookmark() being true and a failed add show the same
	 * failure toast.
	 */
	final void addBookmark() {
		TaskMgr.getInstance().addFeatureTask(7);
		CartoonHeader chapter = chapterCache.get(reader.getChapterId());
		String chapterName = chapter == null ? "" : chapter.chapterName;
		int id = 0;
		if (reader.hasBookmark())
			id = R.string.toast_read_add_mark_fail;
		else if (reader.addBookmark(chapterName))
			id = R.string.toast_read_add_mark_success;
		else
			id = R.string.toast_read_add_mark_fail;
		APP.showToast(getResources().getString(id));

	}

	/**
	 * 加载目录
	 */
	private void loadChapterList() {
		// Books without a database id (-1) are skipped; otherwise the book's cloud data is
		// downloaded and handed to BookmarkQueryListener.
		long id = reader.getBookItem().mID;
		if (id != -1) {
			CloudSyncManager.getInstance().downloadBook(id,
					new BookmarkQueryListener(ActivityCartoon.this));
		}
	}

	/**
	 * Posting through mHandler defers the dialog to a later turn of the handler's loop rather than
	 * building it inside the caller.
	 */
	final void jumpToBookmark(final BookNoteData op) {
		mHandler.post(new BookmarkDialogRunnable(this, op));
	}

	/**
	 * One item makes the menu key usable; onMenuOpened shows the reading menu instead and returns
	 * false, so the options menu itself never opens.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		showMenu();
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (chapterCache != null && chapterCache.size() == 0) {

		}
	}

	/**
	 * Stores the portrait choice for this mode in CartoonHelper, requests portrait, sensor
	 * landscape or fixed landscape, and then rebuilds the view for the resulting view mode.
	 */
	final void setOrientationLock(boolean portrait) {
		// 1：竖屏，6：横屏感应，0：横屏
		int orientation = 1;
		if (portrait) {
			CartoonHelper.setPortrait(cartoonMode, true);
		} else {
			orientation = CartoonHelper.isSensorEnable() ? 6 : 0;
			CartoonHelper.setPortrait(cartoonMode, false);
		}
		super.setRequestedOrientation(orientation);
		setupViewMode(CartoonHelper.getViewMode(cartoonMode));
	}

	/**
	 * Acts only in landscape, re-requesting orientation when the requested value no longer matches
	 * the sensor setting.
	 */
	private void updateOrientation() {
		if (!isScreenPortrait()) {
			int orientation = CartoonHelper.isSensorEnable() ? 6 : 0;
			if (orientation != getRequestedOrientation())
				setRequestedOrientation(orientation);
		}
	}

	/**
	 * In scroll mode the list moves by half the display height, e.g. 960 for 1920; the positive
	 * distance pages up and scrollPageDown uses the negative one.
	 */
	private void scrollPageUp() {
		if (CartoonHelper.isPageMode(cartoonMode)) {
			if (pagerView != null)
				pagerView.showPreviousPage();
		} else {
			if (listView != null)
				listView.scrollByDistance(DeviceInfor.DisplayHeight(getApplicationContext()) / 2, 200);
		}
	}

	private void scrollPageDown() {
		if (CartoonHelper.isPageMode(cartoonMode)) {
			if (pagerView != null)
				pagerView.showNextPage();
		} else {
			if (listView != null)
				listView.scrollByDistance(-DeviceInfor.DisplayHeight(getApplicationContext()) / 2, 200);
		}
	}

	/**
	 * 弹出或关闭阅读菜单
	 */
	private void showMenu() {
		// Toggles the menu: closes it when mControl allows, otherwise builds a new
		// WindowCartoonRead for each opening. When the status bar is hidden during reading, it is
		// shown while the menu is up and the window gets head padding. The title uses the chapter
		// name at getChapterId() - 1, and MenuToggleTask runs 100 ms later in immersive mode and
		// at once otherwise.
		if (mControl.canCloseMenu()) {
			mControl.dissmiss(900000000);
		} else if (mControl.canOpenMenu()) {
			SystemBarUtil.openNavigationBar(this);
			readWindow = new WindowCartoonRead(this);
			if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {// 设置状态栏
				SystemBarUtil.setSystemBarEnabled(systemBar, true);
				showSystemStatusBar();
				readWindow.setBarPadding(IMenu.MENU_HEAD_HEI);
			}
			boolean d = DeviceInfor.isCanImmersive(getApplicationContext()) && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
			readWindow.isImmersive = d;
			readWindow.setNightCheck(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
			readWindow.setCol(4);
			readWindow.setMenus(IMenu.initCartoonReadMenu(getApplicationContext()));
			try {
				setReadTitle(reader.getChapterName(reader.getChapterId() - 1));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			readWindow.setListenerWindowStatus(new MenuStatusListener(this));
			readWindow.setListenerBright(new CartoonNightModeListener(this));
			readWindow.setListenerMenuBar(new CartoonMenuBarListener(this));
			readWindow.setIWindowMenu(new CartoonMenuItemListener(this));
			setupReadWindow(readWindow);
			mHandler.postDelayed(new MenuToggleTask(this), d ? 100 : 0);
		}
	}

	/**
	 * 分享当前页
	 * 
	 * @param bitmap
	 *            当前页图片
	 * @param book
	 */
	final void shareBookPage(Bitmap bitmap, BookItem book) {
		// A usable bitmap is copied into an RGB_565 image, the share mark is drawn along its
		// bottom-left edge, and the result is saved at quality 50 over any older file for this
		// read position; the share goes ahead either way.
		if (!BitmapUtil.isRecycled(bitmap)) {
			String path = CartoonUtils.getShareCartoonPicPath(book.mReadPosition);
			FILE.delete(path);
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Bitmap newImg = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(newImg);
			Bitmap charging_image = BitmapFactory.decodeResource(getResources(), R.drawable.share_mark_w);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.drawBitmap(charging_image, 0, h - charging_image.getHeight(), null);
			BitmapUtil.saveBitmap(newImg, path, 50);
			newImg.recycle();
			BEvent.gaEvent("ActivityCartoon", "sharerd", "sharerd_click", null);
		} else {
			BEvent.gaEvent("Activity_BookBrowser_TXT", "sharerd", "sharerd_click", null);
		}
		ShareStatusBook ss = new ShareStatusBook();
		ss.mIsContainInvite = true;
		ss.mIsReadUmeng = true;
		ss.onShareBook(book, APP.getCurrActivity(), ShareUtil.getPosReadingMenu());
	}

	/**
	 * 初始化阅读菜单
	 * 
	 * @param window
	 */
	private void setupReadWindow(WindowCartoonRead window) {
		// Without a cached header for the current chapter the range is 1 to 1; otherwise it spans
		// the chapter's page count with the reader's page as current. The read position is
		// captured now for the navigation listener.
		String path = reader.getReadPosition();
		CartoonHeader cartoon = chapterCache.get(reader.getChapterId());
		if (cartoon == null)
			window.setRangeState(1, 1, 1, 1);
		else
			window.setRangeState(cartoon.getPageCount(), 1, reader.getPageId(), 1);
		window.setListenerSeek(new ProgressSliderListener(this, window));
		window.setOnClickListener(new ChapterNavClickListener(this, path));
	}

	/**
	 * 更新阅读菜单中的章节进度
	 * 
	 * @param info
	 */
	private void updateReadWindow(CartoonPageInfo info) {
		// Runs only while mControl reports window 900000000 showing, keeping its slider, chapter
		// name, progress text and title on the given page.
		if (mControl.isShowing(900000000) && info != null && info.chapter != null) {
			readWindow.setRemindVisible(View.VISIBLE);
			readWindow.setProgressRange(info.chapter.getPageCount(), 1, info.pageIndex);
			readWindow.setChapName(info.chapter.chapterName);
			readWindow.setProgressText(info.pageIndex, info.chapter.getPageCount());
			setReadTitle(info.chapter.chapterName);
		}
	}

	/**
	 * 设置标题信息
	 * 
	 * @param title
	 */
	private void setReadTitle(String title) {
		if (readWindow != null && title != null) {
			readWindow.setTitle(title);
		}
	}

	/**
	 * 翻页样式
	 */
	final void showPageStyle() {
		// Selectors are set after mControl.show, from the current page mode, screen orientation
		// and cartoonMode.
		WindowCartoonPageStyle dlg = new WindowCartoonPageStyle(this);
		dlg.isImmersive = DeviceInfor.isCanImmersive(getApplicationContext()) && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
		dlg.setListenerWindowStatus(new ReaderCloseListener(this));
		dlg.setOnPageStyleClickListener(new PageTurnModeClickListener(this, dlg));
		dlg.setOnScreenClickListener(new ScreenDirectionClickListener(this, dlg));
		mControl.show(900000001, dlg);
		dlg.setPageItemSelector(CartoonHelper.isPageMode(cartoonMode));
		dlg.setScreenSelector(isScreenPortrait(), cartoonMode);

	}

	/**
	 * 亮度调节
	 */
	private void showBrightness() {
		// The stored brightness fraction is scaled for the slider, e.g. 0.6 gives 60. Opening also
		// syncs night mode with the theme: a theme name with this prefix turns it on, otherwise
		// the read style follows the theme, and night mode records feature task 9.
		WindowReadBright mviewWindow = new WindowReadBright(getApplicationContext());
		mviewWindow.isImmersive = DeviceInfor.isCanImmersive(getApplicationContext()) && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
		mviewWindow.setListenerWindowStatus(new BrightTipDialogListener(this));
		mviewWindow.setValues(100, 10, (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100), 1, ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
		String theme = ConfigMgr.getInstance().getReadConfig().mUseTheme;
		boolean night = theme.startsWith("theme_bg_yejian");
		ConfigMgr.getInstance().getGeneralConfig().changeNight(night);
		if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight)
			ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
		else
			TaskMgr.getInstance().addFeatureTask(9);
		mviewWindow.setListenerBright(new BrightnessChangeListener(this, mviewWindow));
		mControl.show(900000001, mviewWindow);
	}

	/**
	 * 弹出设置菜单
	 */
	final void showSettings() {
		// Applies the same brightness and night-theme sync as showBrightness, plus page-mode and
		// orientation controls whose state is set after the window is shown.
		settingWindow = new WindowCartoonSettingView(this);
		WindowCartoonSettingView.AutoBrightnessState settingBrightness = settingWindow.getReadSettingBuild();
		WindowCartoonSettingView.PageModeState settingStyle = settingWindow.getScreenSettingBuild();
		settingWindow.setListenerWindowStatus(new BrightTipWindowListener(this));
		settingBrightness.setBrightValues(100, 10, (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100), 1, ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
		String theme = ConfigMgr.getInstance().getReadConfig().mUseTheme;
		boolean night = theme.startsWith("theme_bg_yejian");// 判断是否夜间主题
		ConfigMgr.getInstance().getGeneralConfig().changeNight(night);
		if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight)
			ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
		else
			TaskMgr.getInstance().addFeatureTask(9);
		settingBrightness.setBrightListener(new BrightnessChangeListener2(this, settingBrightness));
		settingStyle.setMenuPageClickListener(new PageTurnModeClickListener2(this, settingStyle));
		settingStyle.setAdjustClickListener(new ScreenDirectionClickListener2(this));
		settingWindow.isImmersive = DeviceInfor.isCanImmersive(getApplicationContext()) && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
		mControl.show(900000001, settingWindow);
		settingWindow.getScreenSettingBuild().setMenuPageChecked(CartoonHelper.isPageMode(cartoonMode));
		settingWindow.getScreenSettingBuild().updateMenuPageState(isScreenPortrait(), cartoonMode);

	}

	/**
	 * 更新底部章节信息
	 * 
	 * @param info
	 */
	private void updateChapterInfo(CartoonPageInfo info) {
		// Formats name(page/count), so chapter "A" at page 3 of 20 gives A(3/20); null info clears
		// the bar. The analytics event fires on a chapter's first and last page.
		if (info != null && info.chapter != null) {
			StringBuilder builder = new StringBuilder();
			builder.append(info.chapter.chapterName).append("(").append(info.pageIndex).append("/").append(info.chapter.getPageCount()).append(")");
			infoView.setChapterInfo(builder.toString());
			if (info.pageIndex == 1 || info.pageIndex == info.chapter.getPageCount()) {
				BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "next_chapter", "book_id",
						TextUtils.isEmpty(cartoonId) ? "null" : cartoonId, "chapter_id", String.valueOf(info.chapter.chapterId)));
			}
		} else
			infoView.setChapterInfo("");
	}

	/**
	 * Asks the reader to load the chapter under its local chapter path, starting at 1, with the
	 * given value as the last argument; every caller in this class passes 11.
	 */
	final void saveProgress(int chapter, int page) {
		String key = PATH.getChapterPath(reader.getCartoonId(), String.valueOf(chapter));
		reader.loadChapter(key, chapter, 1, page);
	}

	/**
	 * finishReading is not called here when the add-to-shelf prompt shows.
	 */
	@Override
	public void finish() {
		if (!promptAddShelf())
			finishReading();
	}

	@Override
	protected void onDestroy() {
		setBrightnessToSystem();
		chapterList = null;// 销毁目录
		super.onDestroy();
	}

	/**
	 * 退出阅读
	 */
	final void finishReading() {
		// Uploads the book for sync, ignoring errors, and stores the page count of the current
		// chapter, or 0 when it cannot be found. It then saves progress, closes the reader, sets
		// result 4 and removes all scroll observers before the real finish.
		try {
			if (reader != null) {
				CloudSyncManager.getInstance().uploadBook(reader.getBookId(), DeviceInfor.brand + DeviceInfor.model);
			}
		} catch (Throwable e) {
		}
		CartoonHelper.setShelfPrompt(false);
		if (reader != null) {
			try {
				ChapterNavigator nav = getCurrentAdapter();
				int index = nav.findChapterIndex(reader.getChapterId(), reader.getPageId());
				CartoonPageInfo info = nav.getChapterAt(index);
				reader.setPageCount(info.chapter.getPageCount());
			} catch (Exception e) {
				reader.setPageCount(0);
			}
			reader.saveReadProgress();
			reader.close();
		}
		setResult(4);
		scrollObservable.deleteObservers();
		BEvent.umEvent("book_reading_operation",
				UmengParams.buildParams("operation", "cartoon_close", "book_id", TextUtils.isEmpty(cartoonId) ? "null" : cartoonId));
		super.finish();

	}

	/**
	 * 弹出添加到书架提示
	 * 
	 * @return 是否弹出提示
	 */
	private boolean promptAddShelf() {
		// Only an online read of a comic not on the shelf prompts.
		if (CartoonHelper.isNotInShelf() && CartoonHelper.isOnlineRead()) {
			String msg = APP.getString(R.string.tanks_tip);
			String msg1 = APP.getString(R.string.wether_add_shelf);
			APP.showTwoLineDialog(msg, msg1, new CartoonDialogEventListener(this), null);
			return true;
		}
		return false;
	}

	/**
	 * 获取当前页bitmap
	 */
	final Bitmap getCurrentPageBitmap() {
		// Returns null when the current page's view is not attached or the views do not exist yet.
		Bitmap bitmap = null;
		ViewGroup group = getContentGroup();
		if (group != null) {
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				CartoonPageView view = (CartoonPageView) group.getChildAt(i);
				CartoonPageInfo info = (CartoonPageInfo) view.getTag(R.id.tag_key);
				if (info != null && info.pageIndex == reader.getPageId() && info.chapter.chapterId == reader.getChapterId()) {
					bitmap = view.getPageBitmap();
					break;
				}
			}
		}
		return bitmap;
	}

	/**
	 * 网络模式变化，刷新当前页
	 */
	private void refreshPages() {
		// The network label is refreshed on every call, before the Wi-Fi check.
		int czy_apn_type = DeviceInfor.getApnType(getApplicationContext());
		cacheText = CartoonUtils.getNetworkTypeName();
		updateCacheInfo();
		// Only on Wi-Fi. A rebind happens only if some non-placeholder page view still has
		// no bitmap; the list is invalidated, the pager notified.
		if (czy_apn_type == DeviceInfor.NET_WIFI) {
			boolean found = false;
			ViewGroup group = getContentGroup();
			if (group != null) {
				if (group.getChildCount() > 0) {
					for (int i = group.getChildCount() - 1; i >= 0; i--) {
						CartoonPageView view = (CartoonPageView) group.getChildAt(i);
						CartoonPageInfo info = (CartoonPageInfo) view.getTag(R.id.tag_key);
						if (!CartoonUtils.isPageIndexInvalid(info) && view.getPageBitmap() == null) {
							found = true;
							break;
						}
					}
				} else {
					// not view created.
					found = false;
				}
			}
			if (found) {
				if (CartoonHelper.isPageMode(cartoonMode))
					pageAdapter.notifyDataSetChanged();
				else
					listAdapter.notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * A new receiver is made on each resume and removed on pause; ACTION_TIME_TICK and
	 * ACTION_BATTERY_CHANGED reach only receivers registered in code like this.
	 */
	private void registerTimeReceiver() {
		timeReceiver = new TimeBatteryReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(timeReceiver, filter);
	}

	/**
	 * Failures, such as nothing being registered, are logged instead of thrown; timeReceiver is
	 * cleared only on success.
	 */
	private void unregisterTimeReceiver() {
		try {
			unregisterReceiver(timeReceiver);
			timeReceiver = null;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 判断是否需要控制休眠时间
	 */
	private void applyLightUpTime() {
		// Schedules the rest reminder and records the system timeout; a custom light-up time in
		// minutes is written with a 15-second floor, so 2 minutes gives 120000 ms, while 0 leaves
		// the system value alone.
		mHandler.removeMessages(451);
		long time = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
		if (time > 0)
			mHandler.sendEmptyMessageDelayed(451, time * 60 * 1000);
		try {
			originalScreenTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			ErrorLogger.log(e);
		}
		// 自定义亮屏时间
		int lightUpTimeout = ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime * 60000;
		if (lightUpTimeout != 0) {
			lightUpTimeout = lightUpTimeout > 15000 ? lightUpTimeout : 15000;
			this.lightUpTimeout = lightUpTimeout;
			brightnessOverridden = true;
			setScreenTimeout(false);
		}
	}

	/**
	 * 设置屏幕常亮时间
	 * 
	 * @param careAuth
	 *            是否关注权限
	 */
	private void setScreenTimeout(boolean careAuth) {
		// On Android 6.0 and later without write permission nothing is written and
		// brightnessOverridden keeps the true value the caller set; otherwise the timeout is
		// written and the flag cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			if (careAuth || SPHelper.getInstance().getBoolean("show_grant_system_write", true)) {
			}
		} else {
			try {
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, lightUpTimeout);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			brightnessOverridden = false;
		}
	}

	/**
	 * 恢复屏幕亮起时间，即屏幕超时恢复为默认值
	 */
	private void restoreScreenTimeout() {
		// Runs only when a custom time is configured, putting back the timeout recorded in
		// applyLightUpTime raised to at least 15000 ms, so 10000 becomes 15000.
		if (ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime * 60000 != 0) {
			// 恢复默认值
			originalScreenTimeout = originalScreenTimeout > 15000 ? originalScreenTimeout : 15000;
			lightUpTimeout = originalScreenTimeout;
			brightnessOverridden = true;
			setScreenTimeout(true);
		}
	}

	private void cancelRestReminder() {
		mHandler.removeMessages(451);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// With write permission now granted, the pending timeout is written; otherwise a toast
		// shows and the write stays pending.
		case 20:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
				try {
					Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, lightUpTimeout);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
				brightnessOverridden = false;
				break;
			}
			APP.showToast(R.string.setting_write_no_grant);
			brightnessOverridden = true;
			break;
		case 4096:
			// A chapter bought on the fee screen (message 600) opens again, its pages now given out.
			if (resultCode == RESULT_OK && reader != null) {
				reloadChapters(reader.getChapterId(), 11);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 更新状态栏信息
	 */
	final void updateInfoVisibility() {
		if (infoView != null) {
			if (CartoonHelper.isShowInfoBar())
				infoView.setVisibility(View.VISIBLE);
			else
				infoView.setVisibility(View.GONE);
		}
	}

	/**
	 * mControl sees every key first, and a key it consumes does not reach the activity's handlers.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return mControl.dispathKey(event) ? true : super.dispatchKeyEvent(event);
	}

	/**
	 * Back is swallowed while BookDownloader is available, and a visible guide consumes every key,
	 * with back removing it. Volume keys page only when enabled and pages exist; with a window
	 * shown they return false without reaching the system handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && BookDownloader.getInstance().isAvailable()) {
			return true;
		}
		if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				guideView.setVisibility(View.GONE);
				ViewParent parent = guideView.getParent();
				if (parent != null && parent instanceof ViewGroup)
					((ViewGroup) parent).removeView(guideView);
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			boolean shown = mControl.hasShowWindow();
			if (shown)
				return false;
			ChapterNavigator nav = getCurrentAdapter();
			boolean is = ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey;
			if (is && nav != null && nav.getCount() > 0) {
				scrollPageDown();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			boolean shown = mControl.hasShowWindow();
			if (shown)
				return false;
			ChapterNavigator nav = getCurrentAdapter();
			boolean is = ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey;
			if (is && nav != null && nav.getCount() > 0) {
				scrollPageUp();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 没有菜单窗口显示时关闭导航栏。
	 */
	public void clearCurrentActivity() {
		if (!mControl.isShowing(900000001) && !mControl.isShowing(900000000) && !mControl.isShowing(800000000))
			SystemBarUtil.closeNavigationBar(this);
	}

	/**
	 * 设置系统条模式。
	 */
	final void applySystemBarMode() {
		// Skipped while a menu is shown; otherwise exactly one of FULLSCREEN and
		// FORCE_NOT_FULLSCREEN is set from the status bar setting, and the tint manager fetched in
		// the hidden case is what showMenu enables.
		if (!mControl.hasShowMenu()) {
			// 设置状态栏
			boolean showSysBar = ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar;
			if (!showSysBar) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				systemBar = SystemBarUtil.getSystemBar(this);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				SystemBarUtil.setSystemBarNoFull(this);
			}
		}
	}

	/**
	 * 设置显示模式
	 * 
	 * @param viewMode
	 */
	final void setupViewMode(int viewMode) {
		// Does nothing before a reader exists. The pager and list are found once and share the
		// overscroll listener. Items are copied from whichever adapter was visible into the target
		// adapter, created on first use, and the view moves to the reader's chapter and page; with
		// no source adapter the index is 0 and null items are passed.
		if (reader == null)
			return;
		if (pagerView == null) {
			pagerView = (CartoonViewPager) findViewById(R.id.cartoon_content_vp);
			pagerView.setOverScrollListener(overScrollListener);
		}
		if (listView == null) {
			listView = (CartoonListView) findViewById(R.id.cartoon_content_lv);
			listView.setOverScrollListener(overScrollListener);
		}
		ChapterNavigator adapter;
		if (pagerView != null && pagerView.getVisibility() == View.VISIBLE)
			adapter = pageAdapter;
		else
			adapter = listAdapter;
		int index;
		switch (viewMode) {
		// Page modes use the pager, scroll modes the list. The hidden view's listener is removed so
		// only one view reports position changes.
		case CartoonHelper.VIEW_PAGE_PORTRAIT:
		case CartoonHelper.VIEW_PAGE_LANDSCAPE:
			index = adapter == null ? 0 : adapter.findChapterIndex(reader.getChapterId(), reader.getPageId());
			listView.setVisibility(View.GONE);
			listView.setOnScrollListener((CartoonListView.ScrollListener) null);
			pagerView.setVisibility(View.VISIBLE);
			if (pageAdapter == null) {
				pageAdapter = new CartoonPagerAdapter(getApplicationContext(), reader, reloadListener);
				pageAdapter.setObserver(scrollObservable);
				pagerView.setAdapter(pageAdapter);
			}
			pagerView.setOnPageChangeListener(new PageChangeListener());
			pageAdapter.replaceItems(adapter == null ? null : adapter.getItems());
			pageAdapter.notifyDataSetChanged();
			pagerView.scrollToItem(index, false);
			break;
		case CartoonHelper.VIEW_SCROLL_PORTRAIT:
		case CartoonHelper.VIEW_SCROLL_LANDSCAPE:
			index = adapter == null ? 0 : adapter.findChapterIndex(reader.getChapterId(), reader.getPageId());
			pagerView.setVisibility(View.GONE);
			pagerView.setOnPageChangeListener(null);
			listView.setVisibility(View.VISIBLE);
			if (listAdapter == null) {
				listAdapter = new CartoonPageAdapter(getApplicationContext(), reader, reloadListener);
				listAdapter.setObserver(scrollObservable);
				listView.setAdapter(listAdapter);
			}
			listView.setOnScrollListener(new ListScrollListener());
			listAdapter.replaceItems(adapter == null ? null : adapter.getItems());
			listAdapter.notifyDataSetChanged();
			listView.setSelection(index);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the offline label when the current chapter file exists locally, otherwise the last
	 * network name, with a null or empty name shown as an empty string.
	 */
	private void updateCacheInfo() {
		if (reader != null) {
			if (FILE.isExist(PATH.getChapterPath(String.valueOf(reader.getCartoonId()), String.valueOf(reader.getChapterId())))) {
				infoView.setNetInfo(APP.getString(R.string.chapter_read_offline));
			} else {
				if (StringUtils.isEmptyNull(cacheText))
					cacheText = "";
				if (infoView != null)
					infoView.setNetInfo(cacheText);
			}
		}
	}

	@Override
	public boolean isEnableGuesture() {
		return false;
	}

	@Override
	public boolean isCanInitStatusBar() {
		return false;
	}

	/**
	 * An empty book id does nothing; otherwise only this mark, keyed by book id and position, is
	 * synced, with 1 as the first argument.
	 */
	final void syncBookmark(String bookId, BookMark mark) {
		if (!StringUtils.isEmptyNull(bookId)) {
			String markId = CloudHelper.combineKey(bookId, mark.position);
			ArrayList<String> list = new ArrayList<>();
			list.add(markId);
			CloudSyncManager.getInstance().syncMarks(1, bookId, list);
		}
	}

	/**
	 * 当前阅读位置是否已有书签
	 */
	public boolean isMarked() {
		// Compares the reader's position with each stored mark; no book item or no marks gives
		// false.
		List<BookMark> marks = reader.getBookItem() == null ? null
				: DBAdapter.getInstance().queryBookMarksA(reader.getBookItem().mID);
		if (marks == null)
			return false;
		for (BookMark mark : marks) {
			if (reader.getReadPosition().equals(mark.position))
				return true;
		}
		return false;
	}

	/**
	 * java.util.Observable notifies only after setChanged, so this override sets it on every call
	 * and each notifyObservers reaches all observers.
	 */
	public class ChangeObservable extends Observable {

		@Override
		public void notifyObservers(Object data) {
			setChanged();
			super.notifyObservers(data);
		}

	}

	private class PageChangeListener implements CartoonViewPager.PageChangeCallback {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Idle and dragging send true and settling sends false, matching what the list sends for
		 * idle, touch scrolling and fling.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
			case ViewPager.SCROLL_STATE_DRAGGING:
				scrollObservable.notifyObservers(true);
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				scrollObservable.notifyObservers(false);
				break;
			default:
				break;
			}
		}

		/**
		 * Moves the reader to the selected page. An item whose page index is Integer.MIN_VALUE or
		 * MAX_VALUE requests the neighbouring chapter: with getFirstChapterIndex() 4 the start
		 * item loads 3, and with getPageIndex() 6 the end item loads 7.
		 */
		@Override
		public void onPageSelected(int position) {
			CartoonPageInfo info = pageAdapter.getChapterAt(position);
			if (info != null) {
				if (info.chapter != null) {
					reader.setPosition(info.chapter.chapterId, info.pageIndex);
					updateChapterInfo(info);
					updateCacheInfo();
				}
				// change chapter when reach end
				if (info.pageIndex == Integer.MIN_VALUE)
					saveProgress(pageAdapter.getFirstChapterIndex() - 1, 11);
				else if (info.pageIndex == Integer.MAX_VALUE)
					saveProgress(pageAdapter.getPageIndex() + 1, 11);
			}
		}
	}

	private class ListScrollListener implements CartoonListView.ScrollListener {

		/**
		 * Updates the position only when the first visible item's chapter or page differs from the
		 * reader's, so repeated scroll callbacks do no work.
		 */
		@Override
		public void onScroll(AdapterView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			CartoonPageInfo newPage = (CartoonPageInfo) listAdapter.getItem(firstVisibleItem);
			if (newPage != null && newPage.chapter != null
					&& (reader.currentChapterId != newPage.chapter.chapterId || reader.currentPageId != newPage.pageIndex)) {
				reader.setPosition(newPage.chapter.chapterId, newPage.pageIndex);
				updateChapterInfo(newPage);
			}
		}

		@Override
		public void onScrollStateChanged(AdapterView view, int currentState) {
			switch (currentState) {
			// On idle, the first visible page becomes the position, and a start or end marker at
			// either visible edge requests the chapter next to the one read before this update, so
			// chapter 5 requests 4 or 6. The bounds check keeps both indexes inside the adapter.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
				scrollObservable.notifyObservers(true);
				// 获得当前页
				int first = listView.getFirstVisiblePosition();
				int count = listView.getChildCount();
				int size = listAdapter.getCount();
				int last = count + first - 1;
				int chapterId = reader.getChapterId();
				updateCacheInfo();
				if (first >= 0 && first < size && last >= 0 && last < size) {
					CartoonPageInfo firstInfo = (CartoonPageInfo) listAdapter.getItem(first);
					CartoonPageInfo lastInfo = (CartoonPageInfo) listAdapter.getItem(last);
					if (firstInfo != null && lastInfo != null) {
						if (firstInfo.chapter != null) {
							updateChapterInfo(firstInfo);
							reader.setPosition(firstInfo.chapter.chapterId, firstInfo.pageIndex);
						}
						// change chapter when reach end
						if (firstInfo.pageIndex == Integer.MIN_VALUE)
							saveProgress(chapterId - 1, 11);
						else if (lastInfo.pageIndex == Integer.MAX_VALUE)
							saveProgress(chapterId + 1, 11);
					}
				}
				break;
			}
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				scrollObservable.notifyObservers(true);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				scrollObservable.notifyObservers(false);
				break;
			default:
				break;
			}
		}
	}
}
