/*
 * Runs the reading screen for one book. onCreate builds a BookFactory book from the launch intent.
 * onStart creates the native LayoutCore, which paints into BookView and is shared by HighLighter,
 * Searcher and TtsController. From then on most work runs through onHandleMessage: JNI callbacks
 * and background results arrive as Handler messages keyed by integer codes. Paid chapters are
 * shown as generated fee pages (onLoadFeeHtml) and bought through openOrder, and downloaded
 * chapter files are appended back into the core. finish() may keep the reader open and show a
 * dialog instead; closeReader() is the exit path that saves progress, releases native objects and
 * calls the real finish.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.reader.chapter.ChapterListPanel;
import download.ChapDownloadManager;
import download.ChapterCacheManager;
import download.ChapterDownloadManager;
import download.OrderStateManager;
import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;
import cloudmodel.BookNoteData;
import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.ad.AdReporter;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.JNI.ui.JNIMessageInts;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.Platform.Share.MessageReqImage;
import com.torbedor.iReader.Platform.Share.MessageReqNote;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareEnum;
import com.torbedor.iReader.Platform.Share.ShareStatus;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.Platform.Share.UIShareEdit;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ExperienceOpenBookManager;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.ad.AdSchedule;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityApplyBase;
import com.torbedor.iReader.app.ui.AutoScrollTipManager;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.bookCityWindow.CommonWindow;
import com.torbedor.iReader.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.bookCityWindow.UrlCallback;
import com.torbedor.iReader.bookCityWindow.WebViewEventListener;
import com.torbedor.iReader.bookCityWindow.MaskChangeListener;
import com.torbedor.iReader.bookCityWindow.ActivityMessageListener;
import com.torbedor.iReader.bookCityWindow.WindowWebView;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.drm.DrmDownloadQueue;
import com.torbedor.iReader.core.drm.DrmFileUtil;
import com.torbedor.iReader.core.drm.EbkDrmChecker;
import com.torbedor.iReader.fileDownload.DownloadTask;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;

import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.online.BookDownloadInfo;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.ActivityOrder;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginTTS;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Book.OnlineBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Config.LayoutDistance;
import com.torbedor.iReader.read.Config.LayoutItem;
import com.torbedor.iReader.read.Config.ReadConfigHelper;
import com.torbedor.iReader.read.Config.StyleItem;
import com.torbedor.iReader.read.Core.Class.CoreContext;
import com.torbedor.iReader.read.Core.Class.OpenErrorInfo;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.HighLine.TaggingLayout;
import com.torbedor.iReader.read.HighLine.TaggingView;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.read.Tts.HeadsetChangeReceiver;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.listener.TtsListener;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowAutoScroll;
import com.torbedor.iReader.ui.window.WindowGravity;
import com.torbedor.iReader.ui.window.WindowHorizontal;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.iReader.ui.window.WindowReadCustom;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;
import com.torbedor.iReader.ui.window.WindowReadHighlight;
import com.torbedor.iReader.ui.window.WindowReadProgress;
import com.torbedor.iReader.ui.window.WindowReadQuick;
import com.torbedor.iReader.ui.window.WindowReadSearch;
import com.torbedor.iReader.ui.window.WindowReadSettingView;
import com.torbedor.iReader.ui.window.WindowReadStyle;
import com.torbedor.iReader.ui.window.WindowReadTTS;
import com.torbedor.iReader.ui.window.WindowReadType;
import com.torbedor.iReader.ui.window.WindowSite;
import com.torbedor.iReader.ui.window.WindowUIChapList;
import com.torbedor.iReader.ui.window.WindowUtil;

import logging.ErrorLogger;
import http.HttpApiClient;
import http.HttpGetClient;
import app.invite.InviteManager;
import fee.BookOpener;
import download.DownloadRecordStore;
import readtip.TipWindow;
import app.image.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_BookBrowser_TXT extends ActivityApplyBase
        implements JNIEventCallback {
    /**
     * Static hand-off flag. onCreate applies the intent's ChapIndex only while this is true and
     * always resets it to false, so one launch's chapter jump cannot carry over to the next.
     */
    public static boolean openingBook;
    public static final String FONT_CHANGED_ACTION = "com.torbedor.iReader.read.font_changed";
    public static final String DICT_PLUGIN_NAME = "dict";
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";
    public static final String TAG = "Activity_BookBrowser_TXT";
    public static final String TOKEN_INVALID_MSG_KEY = "KEY_TOKEN_INVALID_MSG";
    /**
     * Saved highlight that the user last tapped, loaded from the database by key id. When it is
     * null, the highlight popup and its actions work on the live selection held by LayoutCore.
     */
    BookHighLight currentHighLight;
    /**
     * Id returned by the last book.addHighlight call in addNoteEdit. A value of 0 or below is read
     * there as meaning no highlight was created.
     */
    long newHighlightId;
    /**
     * One counter shared by requestDrmOpen, checkDrmTimestamp and requestDrmTokenRenew. Once it
     * exceeds 2, which is after three requests, those methods close the reader instead of asking
     * the server again.
     */
    private int drmRetryCount;
    private boolean openFailed;
    /**
     * Read by finish(): when true, the reader may close even though the core has not reported an
     * opened book.
     */
    boolean layoutReady;
    private boolean mNeedReopen;
    private int readPanelMode;
    private int infoW;
    private String adId;
    /**
     * Native layout engine, created once in initBookView. Almost every reading action goes through
     * it, so it is null only between onCreate and the first onStart.
     */
    LayoutCore layoutCore;
    /**
     * Replaced on every applyRenderConfig call so that it always wraps the current LayoutCore.
     * Brightness, font size and scroll-speed changes go through it.
     */
    ConfigChanger configChanger;
    HighLighter highLighter;
    Searcher searcher;
    TtsController ttsController;
    private SchemeHandler paymentHelper;
    private View.OnKeyListener keyListener;
    /**
     * Gets page-position updates while a progress window is open. It is set only when
     * position-by-page is enabled and is null otherwise, so onInfobarRefresh and onPageChange skip
     * it.
     */
    private JNIDividePageCallback pageCallback;
    private JNINavigationCallback navCallback;
    private BroadcastReceiver timeReceiver;
    GestureDetector gestureDetector;
    WindowReadSettingView settingWindow;
    private ViewGroup openingOverlay;
    CommonWindow commonWindow;
    WindowWebView commonWebView;
    /** Reading position saved on another device, offered as a jump when it is ahead of this one. */
    BookNoteData remotePosition;
    /**
     * Catalog cached the first time a fee page is built, so later fee pages do not reload it.
     * onLoadFeeHtml indexes it by chapter index.
     */
    private ArrayList<ChapterItem> chapterItems;
    /**
     * Order-page template read from the html directory once and reused. Each fee page fills in
     * placeholders on its own copy of the string.
     */
    private String orderHtmlTemplate;
    /**
     * Compared with 10 and 20 when picking order types and fee-page text. A value of 10 always
     * forces order type 3 in openOrder.
     */
    int sourceType;
    AudioPlayController contextPanel;
    AdPopupWindow adPopup;
    HtmlPanel htmlPanel;
    private ViewHighLight highlightView;
    FrameLayout contentContainer;
    ChapterListPanel bookMenuHelper;
    private LayoutInflater inflater;
    ReadBackPanel readerTips;
    /**
     * Created in onCreate from the intent's FilePath. It stays null when that path could not be
     * turned into a book.
     */
    BookFactory book;
    private GuideHelper guideHelper;
    /**
     * Page opened by message 627. That message does nothing while this is empty or the device has
     * no network.
     */
    String adRewardUrl;
    /**
     * Used with resumeAutoScroll to decide whether a cancelled fee screen (request 4096) goes on
     * to send message 627.
     */
    boolean feeRequested;
    TipWindow tipWindow;
    SystemBarTintManager systemBarTint;
    NavigationHelper navigationHelper;
    /**
     * Value that restoreScreenTimeoutSetting writes to the system screen-off timeout. It holds the
     * custom light-up time after resume and the saved system value after pause.
     */
    private int screenOffTimeout;
    /**
     * Language captured in onCreate. applyRenderConfig checks its prefix to choose font families.
     */
    private String systemLang;
    private BroadcastReceiver fontChangeReceiver;
    private EbkDrmChecker drmHelper;
    public BookView bookView;
    private boolean bookOpened;
    /**
     * True when the reader was launched with FromWeb. finish() then considers asking to add the
     * book to the shelf; onResume order flows and reportBookOverview clear it.
     */
    private boolean fromWeb;
    /**
     * Set after a completed order or by message 607. While true, finish() does not show the
     * add-to-shelf prompt.
     */
    private boolean mFromPurchase;
    /**
     * System screen-off timeout read in adjustScreenTimeout, so that restoreScreenTimeout can
     * write it back when the reader pauses.
     */
    private int savedScreenOffTimeout;
    /**
     * Chapter waiting for a purchase or download, or -1 for none. Messages 111, 112 and 250
     * compare arriving chapter indices with it and reset it to -1.
     */
    private int pendingChapter = -1;
    private float moveDistance;
    boolean needsRestore;
    /**
     * OR-ed with each chapter change's bought flag in onChapterChanged, so once any bought chapter
     * is seen it stays true. It is passed to the experience manager when the book closes.
     */
    private boolean feeEnabled;
    /**
     * Screen rectangle of the last tapped element. Message 90036 fills it before the messages that
     * open popups at that spot.
     */
    private Rect tapRect;
    int downEventHolder = -1;
    int lastEventHolder = -1;
    Time timeHolder = new Time();
    /**
     * Set after settings activities return, together with a render request on the book view.
     */
    boolean needsRedraw = false;
    /**
     * Surface width and height of the last layout by the GL renderer.
     */
    int surfaceWidth;
    int surfaceHeight;
    MotionEvent moveEvent = null;
    public MotionEvent downEvent = null;
    MotionEvent lastMoveEvent = null;
    private OpenErrorInfo openErrorInfo = new OpenErrorInfo();
    boolean resumeAutoScroll = true;
    boolean pendingShowMenu = false;
    /**
     * Last screen direction read from the config by setRequestedOrientation. -100 is not an
     * orientation constant, so it differs from any real config value until the first request.
     */
    private int lastScreenDirection = -100;
    /**
     * Read status handed to book.setReadStatus on close. It is 0 by default, 1 after a bought
     * chapter change or jumpToPrevChapter, and 2 after any other chapter change. A value of 1 also
     * selects the read-finish invite and rating prompts in closeReader.
     */
    private int finishReason = 0;
    /**
     * True while a screen-timeout write is pending or the write-settings permission is missing.
     * onResume and onPause leave the system timeout alone while it is set.
     */
    private boolean screenTimeoutChanged = false;
    /**
     * Chapter index at the last chapter change. The chapter-read analytics event fires only when
     * the index actually moves.
     */
    private int lastChapIndex = -1;
    /**
     * Key/value pairs sent through message 90062. A later pair overwrites an earlier one with the
     * same key.
     */
    private Map<String, String> extraParams = new HashMap<String, String>();
    Runnable delayedRunnable = new ClearSearchTask(this);
    private UrlCallback urlListener = new WebUrlCallback(this);
    private MaskChangeListener animListener = new WindowStateListener(this);
    private ActivityMessageListener closeListener = new CommonWindowCloseListener(this);
    private WebViewEventListener progressListener = new TxtWebViewEventListener(this);
    /**
     * Guards scheduleDelayedAction so that at most one delayed refresh is queued.
     */
    boolean refreshPending = false;
    private Runnable refreshRunnable = new RefreshPageRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        systemLang = LanguageUtil.getLanguage();
        fromWeb = false;
        mFromPurchase = false;
        // The book is built from the launch intent only while the field is still empty.
        if (book == null) {
            Intent intent = getIntent();
            String filePath = intent.getStringExtra("FilePath");
            int chapIndex = intent.getIntExtra("ChapIndex", -1);
            boolean onlineRead = intent.getBooleanExtra("OnlineRead", false);
            boolean shelfHide = intent.getBooleanExtra("ShelfHide", false);
            fromWeb = intent.getBooleanExtra("FromWeb", false);
            int readProgress = intent.getIntExtra("readProgress", 0);
            // A missing or empty path records failure code 5 and asks the activity to finish.
            if (filePath == null || "".equals(filePath)) {
                openingBook = false;
                closeWithError(5);
                this.finish();
                return;
            }
            book = BookFactory.createBook(filePath);
            if (book != null) {
                book.setFromWeb(fromWeb);
                if (book.getBookItem() != null) {
                    book.getBookItem().mReadFullProgress = readProgress;
                }
            }
            // A chapter jump from the intent is applied only for offline reading and only while
            // the static openingBook flag is set. The core builds the position string at offset 0
            // of that chapter.
            if (book != null && chapIndex >= 0 && !onlineRead && openingBook) {
                String pos = core.createPosition(chapIndex, 0, false);
                if (pos != null) {
                    book.setPosition(pos);
                }
            }
            if (book != null && shelfHide) {
                book.getBookItem().mShelfHide = true;
            }
            openingBook = false;
        }

        // The overridden setRequestedOrientation replaces this constant with a value derived from
        // the saved config, or with portrait for fine books. The value passed here is therefore
        // not the final orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setTheme(R.style.Theme_BookBrowser);
        setContentView(R.layout.browser_txt);

        if (drmHelper == null) {
            drmHelper = EbkDrmChecker.create(this);
        }

        // The window background is made transparent and the decor background removed, so only the
        // book surface paints the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(null);

        // Uses reflection to set the window's buttonBrightness attribute to 0, but only where that
        // field exists.
        if (ButtonBrightnessHelper.isAvailable()) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            ButtonBrightnessHelper.setButtonBrightness(layout, 0f);
            getWindow().setAttributes(layout);
        }
        contentContainer = (FrameLayout) findViewById(R.id.brower_txt_id);

        ConfigMgr.getInstance().loadReadConfig();
        ConfigMgr.getInstance().skipAddShelf = false;

        CoreContext.getInstance().setKey("");
        ViewConfiguration.get(this);

        // checkBookFileExists returns true only after it has already called finish(), so the setup
        // below runs only for a reader that stays open.
        if (!checkBookFileExists()) {

            // Reached when there is no book but isFinishingRequired() did not ask to finish. The
            // failure is reported with code 4.
            if (book == null) {
                APP.showToast(R.string.tip_openbook_fail);
                this.closeWithError(4);
                this.finish();
            } else {
                String bookPath = book.getPosition();
                // Chapter index for the open event. A book without a saved position counts as
                // chapter 0.
                int chapIndex = StringUtils.isEmpty(bookPath) ? 0 : core.getPositionChapIndex(bookPath);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("bid", String.valueOf(book.getBookItem().mBookID));
                map.put("cid", String.valueOf(chapIndex));

                BEvent.event("bk", map);

                inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

                bookOpened = false;

                // Base-class gestures stay off for this screen; isEnableGuesture also returns
                // false.
                setGuestureEnable(false);

                paymentHelper = new SchemeHandler();
                // layoutCore is still null at this point. initBookView hands the real core to
                // ttsController in onStart, so onStart relies on this setup having run.
                ttsController = new TtsController(this, layoutCore, book);

                initTtsListener();
                BookDownloadInfo.getInstance().setReadingBookId(book.getBookItem().mID);
                registerFontChangeReceiver();

                // On API 14+ devices whose Build.BRAND matches one specific brand (ignoring case),
                // the navigation bar is hidden on the content container.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !TextUtils.isEmpty(android.os.Build.BRAND)
                        && "Meizu".equalsIgnoreCase(android.os.Build.BRAND)) {
                    contentContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }

                // Books of type 9 and 10 use the DRM chapter download queue; onDestroy releases
                // it.
                if (book.getBookItem() != null && (book.getBookItem().mType == 10 || book.getBookItem().mType == 9)) {
                    DrmDownloadQueue.init();
                }

                // The chapter list's tab and saved positions are static, so they are shared across
                // instances. They are zeroed for each newly opened book.
                WindowUIChapList.currentPage = 0;
                WindowUIChapList.savedFirstIndex = 0;
                WindowUIChapList.savedFirstTop = 0;
                WindowUIChapList.savedFirstIndex2 = 0;
                WindowUIChapList.savedFirstTop2 = 0;
                BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "store_book_reading_page", "book_id", String.valueOf(book.getBookItem().mBookID)));
            }
        }
    }

    /**
     * The navigation bar is hidden only when none of the three menu window ids is showing, so an
     * open menu keeps its bar.
     */
    public void hideNavigationBarIfNoMenu() {
        if (!mControl.isShowing(WindowUtil.ID_WINDOW_SECOND)
                && !mControl.isShowing(WindowUtil.ID_WINDOW_MENU)
                && !mControl.isShowing(800000000)) {
            SystemBarUtil.closeNavigationBar(this);
        }
    }

    @Override
    protected void onStart() {
        // Order matters here: initBookView creates LayoutCore, and initHighLighter then binds to
        // it. Both run before super.onStart.
        initBookView();
        initHighLighter();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("store_book_reading_page");
        BEvent.umOnPageResume(this);
        TaskMgr.getInstance().markStartTime();
        // The dictionary path is set again on every resume, so a dictionary plugin installed while
        // the reader was paused is picked up.
        core.setDictPath(PluginUtil.getPlugDir("plugin_dict") + DICT_FILE_NAME);

        // Same guard as in onCreate: nothing below runs once checkBookFileExists has finished the
        // activity.
        if (!checkBookFileExists()) {
            // A book change that is pending but not yet handled saves the book record and closes
            // the reader, then the pending state is cleared.
            if (BookDownloadInfo.getInstance().hasReqTime()) {
                fromWeb = false;
                if (!BookDownloadInfo.getInstance().isVipOrder()) {
                    BookFactory.updateBookRecord(book.getBookItem());
                    finish();
                    BookDownloadInfo.getInstance().clearReqTime();
                    return;
                }
            }
            // Coming back from a finished order: an auto-order choice is saved with the book's
            // progress. If the book must be reopened, the reader closes so it can be opened again
            // with the new download data.
            if (DownloadRecordStore.getInstance().isOrderFinished()) {
                mFromPurchase = true;
                if (DownloadRecordStore.getInstance().isAutoOrder() && book.getBookItem() != null) {
                    book.getBookItem().mAutoOrder = 1;
                    book.saveProgress(0f, 0f);
                }

                boolean openAfterDownload = DownloadRecordStore.getInstance().needReopen();
                String newBookFilePath = DownloadRecordStore.getInstance().getNewBookPath();
                // The download status and URL are copied only when the book is not resource type
                // 1, or when its file is exactly the newly downloaded path.
                if (openAfterDownload
                        && (book.getBookItem().mResourceType != 1 || book.getBookItem().mFile.equals(newBookFilePath))) {
                    book.getBookItem().mDownStatus = 3;
                    book.getBookItem().mDownUrl = DownloadRecordStore.getInstance().getDownloadUrl();
                }

                // Reset before any finish() so that the same order result is not handled again on
                // the next resume.
                DownloadRecordStore.getInstance().reset();

                if (openAfterDownload) {
                    finish();
                    return;
                }
            } else if (OrderStateManager.getInstance().isPending()) {
                // An order state still marked pending clears its flag and closes the reader.
                fromWeb = false;
                OrderStateManager.getInstance().setPending(false);
                finish();
                return;
            }

            hideMenuBarWindow();
            updateSystemBar();
            applyScreenDirection();
            registerTimeReceiver();
            // Skipped while a timeout write is pending or denied, so the system setting is not
            // overwritten again.
            if (!screenTimeoutChanged) {
                adjustScreenTimeout();
            }
            onReaderResume();

            bookView.setEnabled(true);
            ExperienceOpenBookManager.getInstance().openBook(book.getBookItem());

            // Auto scroll resumes only when the settings window 900000001 is not on screen.
            if (layoutCore != null && mControl != null && !mControl.isShowing(WindowUtil.ID_WINDOW_SECOND)) {
                layoutCore.onResumeAutoScroll();
            }
            this.hideNavigationBarIfNoMenu();

            BEvent.gaSendScreen("Activity_BookBrowser_TXT");
        }
    }

    /**
     * Despite its name, this refreshes the current menu window when it is a WindowMenu_Bar; it
     * does not dismiss it.
     */
    private void hideMenuBarWindow() {
        AbsWindow absWindow = mControl.getMenuWindows();
        if (absWindow != null && absWindow instanceof WindowMenu_Bar) {
            WindowMenu_Bar windowMenuBar = (WindowMenu_Bar) absWindow;
            windowMenuBar.onHide();
        }
    }

    @Override
    public void setBrightness(float brightness) {
        // Brightness changes go through configChanger, which exists only after applyRenderConfig
        // has run.
        configChanger.brightnessTo(brightness);
    }

    @Override
    protected void onPause() {
        BEvent.umOnPageEnd("store_book_reading_page");
        BEvent.umOnPagePause(this);
        APP.hideProgressDialog();
        // Reading time is paused against the current book item, so book must be non-null here.
        TaskMgr.getInstance().reportReadTime(book.getBookItem());
        BookOpener.releasePending();

        // The context panel, auto scroll, highlight mode and the highlight popup 900000003 are all
        // closed before the base pause runs.
        dismissTaggingWindow();
        if (layoutCore != null) {
            layoutCore.onSuspendAutoScroll();
            layoutCore.exitHighlight();
        }
        if (mControl != null) {
            mControl.dissmiss(WindowUtil.ID_WINDOW_HIGHLIGHT);
        }
        if (book != null) {
            // Progress is saved on every pause, using the same zero-argument call that closeReader
            // uses.
            book.saveProgress(0f, 0f);
        }

        super.onPause();

        // Pairs with registerTimeReceiver in onResume, which registers a new receiver on each
        // resume.
        unregisterTimeReceiver();
        cancelRestMindTimer();

        // Writes back the system screen-off timeout saved on resume, unless a write is still
        // pending.
        if (!screenTimeoutChanged) {
            restoreScreenTimeout();
        }
        if (ExperienceOpenBookManager.getInstance().isExperiencing()) {
            ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), book.getBookItem(), feeEnabled);
        }
        // Logs an analytics event when TTS was playing as the reader went to the background.
        if (ttsController != null && ttsController.isInStatus(TTSStatus.Play)) {
            BEvent.event("bkmu1304");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item keeps the options menu from being empty. onMenuOpened then shows the
        // reader's own menu bar instead.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        showMenuBar();
        // Returning false stops the system options menu from appearing.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonWindowManager.getInstance().setUrlListener(null);
        if (highLighter != null) {
            highLighter.recycle();
        }
        if (ttsController != null) {
            // TTS is stopped without recording a reason before LayoutCore, which it reads from, is
            // closed.
            ttsController.stopTts(BID.MenuBid.notRecord, true);
        }
        if (layoutCore != null) {
            layoutCore.close();
        }
        if (mControl != null) {
            mControl.clear();
        }
        setBrightnessToSystem();
        dismissTipWindow();
        if (ttsController != null) {
            ttsController.unregisterControlReceiver();
            ttsController.cancelNotification();
        }

        HeadsetChangeReceiver.unregister();
        unregisterFontChangeReceiver();

        // Released on every destroy, including for books that never set up the queue in onCreate.
        DrmDownloadQueue.release();

        // Once drmHelper is null, any later checkEbkDrmToken call skips the DRM check.
        if (drmHelper != null) {
            drmHelper.release();
            drmHelper = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed while the book downloader's dialog is showing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && BookDownloader.getInstance().isAvailable()) {
            return true;
        }
        // While the opening overlay is attached, every key is consumed, and Back also removes the
        // overlay.
        if (openingOverlay != null && openingOverlay.getParent() != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                removeOpeningTip();
            }
        } else if (mControl.isShowing(WindowUtil.ID_WINDOW_MENU) && isImmersiveEnabled() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // In immersive mode, Back closes the main menu 900000000 and posts InventoryListener
            // 100 ms later; the key is consumed.
            mControl.dissmiss(WindowUtil.ID_WINDOW_MENU);
            mHandler.postDelayed(new NavigationBarHider(this), 100L);
        } else {
            // While the guide is showing, Back closes it. Every other key is consumed too, because
            // the second test repeats the guide-showing check.
            if (guideHelper != null && guideHelper.isShowing()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    guideHelper.dismiss();
                    return true;
                }
                if (ttsController.hasPlayer() && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
                        || guideHelper != null && guideHelper.isShowing()) {
                    return true;
                }
            }
            // Keys not taken above go first to the window controller, then to the base dispatch.
            if (mControl.dispathKey(event)) {
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // An IllegalStateException from the base Back handling is logged instead of crashing the
        // reader.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key-down passes through each popup in a fixed order, and the first one that consumes it
        // ends the chain.
        if (navigationHelper != null && navigationHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        if (adPopup != null && adPopup.onKeyDown(keyCode, event)) {
            return true;
        }
        if (contextPanel != null && contextPanel.onKeyDown(keyCode, event)) {
            return true;
        }
        if (htmlPanel != null && htmlPanel.isShowing() && htmlPanel.onKeyDown(keyCode, event)) {
            return true;
        }

        // Inside the web window, go back through its history first
        if (commonWebView != null && commonWebView.canGoBack()) {
            commonWebView.goBack();
            return true;
        } else if (commonWindow != null && commonWindow.isShown()) {
            // When the web view has no history left, Back closes the web window through the
            // manager with window id 4, the same id used to show it.
            CommonWindowManager.getInstance().removeWindow(4, commonWindow);
            return true;
        }
        // After the book opens this is ReadKeyListener, which forwards keys to LayoutCore.
        // attachTouchListener later replaces it with TxtKeyListener.
        if (keyListener != null) {
            boolean keyResult = keyListener.onKey(null, keyCode, event);
            if (keyResult) {
                return keyResult;
            }
        }
        switch (event.getKeyCode()) {
            // The search key opens search only when no other window is showing.
            case KeyEvent.KEYCODE_SEARCH:
                if (!mControl.hasShowWindow()) {
                    showSearchWindow();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up mirrors key-down for the context panel and the key listener, so the core sees
        // both the press and the release.
        if (contextPanel != null && contextPanel.onKeyUp(keyCode, event)) {
            return true;
        }
        if (keyListener != null) {
            boolean keyResult = keyListener.onKey(null, keyCode, event);
            if (keyResult) {
                return keyResult;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            // A queued 8000 message, which opens the slide-note view, is cancelled when the finger
            // lifts before it fires; the selection is then cleared instead.
            if (event.getAction() == MotionEvent.ACTION_UP && mHandler != null && mHandler.hasMessages(8000)) {
                mHandler.removeMessages(8000);
                clearHighlightSelection();
            }
            // An active slide-note view sees every touch before normal dispatch.
            if (highlightView != null && highlightView.isActive()) {
                highlightView.onTouchEvent(event);
            }
            result = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Return from requests 9, 17 or 18. On API 23+ a missing write-settings permission
            // marks the timeout as pending. The render config is then reloaded, touch and key
            // handlers are replaced, and the page is redrawn.
            case 9:
            case 17:
            case 18:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.screenTimeoutChanged = !Settings.System.canWrite(this);
                }
                applyRenderConfig();
                attachTouchListener();
                needsRedraw = true;
                bookView.requestRender();
                break;
            // Request 20 returns from the write-settings permission screen. With permission, the
            // stored timeout is written and the pending flag cleared; without it, a toast explains
            // and the flag stays set.
            case 20:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    try {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    screenTimeoutChanged = false;
                    break;
                }
                APP.showToast(R.string.setting_write_no_grant);
                screenTimeoutChanged = true;
                break;
            // Request 4096 is the fee screen opened by message 600. A result code of 0 stops auto
            // scroll and TTS, and may chain to the reward screen through message 627.
            case 4096:
                if (resultCode == 0) {
                    layoutCore.onStopAutoScroll();
                    if (feeRequested && resumeAutoScroll) {
                        mHandler.sendEmptyMessage(627);
                        feeRequested = false;
                    }
                    ttsController.stopTts(BID.MenuBid.fee, true);
                }
                // Reset on every fee-screen return, whatever the result code.
                resumeAutoScroll = true;
                break;
            default:
                break;
        }
        // Result code 131073 from any request is reported as ad event type 4. posid has the form
        // "<bookId>_pos_<chapter>", for example "1024_pos_7".
        if (resultCode == 131073) {
            Map<String, String> params = DeviceInfor.getCommonParamsMap(this);
            params.put("p1", Account.getInstance().getUserId());
            params.put("user", Account.getInstance().getUserName());
            params.put("type", String.valueOf(1));
            params.put("adid", adId);
            params.put("posid", book.getBookItem().mBookID + "_pos_" + book.getCurrChapIndex());
            AdReporter.getInstance().report(this, 4, params);
        }

        // System bar visibility is applied again after every activity result.
        updateSystemBar();
    }

    @Override
    public void finish() {
        try {
            if (ttsController != null) {
                ttsController.unregisterControlReceiver();
            }
            // Closing goes ahead only when the book was opened (or the core was never created) and
            // no chapter-cache dialog had to be shown. Otherwise finish() returns and the reader
            // stays open.
            if ((layoutCore == null || layoutCore.isBookOpened() || layoutReady) && !showCacheDownloadDialog()) {
                BookDownloadInfo.getInstance().clearReadingBook();
                // The add-to-shelf question is considered only for books opened from the web that
                // report needing it.
                boolean needAddShelf = this.fromWeb && book != null && book.needAddToShelf();

                BookItem bookItem = book == null ? null : book.getBookItem();
                // Without a book item, the instance hash code string is used as the cache lookup
                // key.
                String bookPath = bookItem == null ? String.valueOf(hashCode()) : bookItem.mFile;
                boolean cache = ChapDownloadManager.getInstance().hasCache(bookPath);

                if (needAddShelf && !mFromPurchase) {
                    // A pending chapter download only clears its flag, and the reader then closes
                    // without asking.
                    if (ChapterDownloadManager.getInstance().isPending()) {
                        ChapterDownloadManager.getInstance().setPending(false);
                    } else if (!cache && !ConfigMgr.getInstance().skipAddShelf) {
                        showAddShelfDialog();
                        return;
                    }
                }
                closeReader();
            }
        } catch (Exception e) {
        }
    }

    public void closeReader() {
        APP.clearBookStatus();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // For resource type 1, the analytics bid and cid come from mResourceId and mBookID.
            // Otherwise cid is the chapter of the current core position.
            if (book.getBookItem().mResourceType == 1) {
                params.put("bid", String.valueOf(book.getBookItem().mResourceId));
                params.put("cid", String.valueOf(book.getBookItem().mBookID));
            } else {
                params.put("bid", String.valueOf(book.getBookItem().mBookID));
                params.put("cid", String.valueOf(LayoutCore.getPositionChapIndex(layoutCore.getPosition())));
            }
            BEvent.event("bk01", params);
            if (ExperienceOpenBookManager.getInstance().isExperiencing()) {
                ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), book.getBookItem(), feeEnabled);
            }

            mFromPurchase = false;
            this.fromWeb = false;

            // Read status and progress are saved, and any open in progress is cancelled, before
            // HighLighter and LayoutCore are released below.
            if (book != null) {
                book.setReadStatus(this.finishReason);
                book.saveProgress(0f, 0f);
                layoutCore.cancelOpen();
            }
            if (this.highLighter != null) {
                this.highLighter.recycle();
            }
            if (this.layoutCore != null) {
                layoutCore.close();
            }

            // A book that neither opened nor failed returns result code 4 to the caller.
            if (!this.bookOpened && !this.openFailed) {
                setResult(4);
                this.bookOpened = false;
            }
            BookItem item = book.getBookItem();
            // The position sync key is the device model and version strings joined together.
            CloudSyncManager.getInstance().syncReadPosition(item.mID, DeviceInfor.model + DeviceInfor.osVersion);
            ChapDownloadManager.getInstance().removeBook(item.mFile);

            // At most one automatic invite ever appears, because AutoShowInvite is set once an
            // invite is shown. Books with id 0 or below may get the back invite; otherwise
            // finishReason 1 may get the read-finish invite.
            boolean autoShowInvite = SPHelper.getInstance().getBoolean("AutoShowInvite", false);
            if (!autoShowInvite && book != null && book.getBookItem() != null && book.getBookItem().mBookID <= 0
                    && SPHelper.getInstance().getBoolean("InviteBackShare", false)) {
                if (InviteManager.scheduleLocalShareDialog(book.getBookItem(), 1000L)) {
                    SPHelper.getInstance().setBoolean("AutoShowInvite", true);
                }
            } else if (!autoShowInvite && finishReason == 1 && SPHelper.getInstance().getBoolean("InviteReadShare", false)) {
                if (InviteManager.scheduleBookShareDialog(book.getBookItem(), 1000L)) {
                    SPHelper.getInstance().setBoolean("AutoShowInvite", true);
                }
            } else {
                // Rating prompts. The read-finish rating shows once and records the book name
                // under ReadFirstFinish. The back rating fires on the Nth close, with N taken from
                // RatingBackCount (default 1). For N = 3, ReadFirstCount goes 1→2, then 2→3, and
                // the prompt shows on the third close.
                boolean ratingInvokeBack = SPHelper.getInstance().getBoolean("RatingFirstBack", true);
                boolean ratingInvokeRead = SPHelper.getInstance().getBoolean("RatingReadFinish", true);
                if (finishReason == 1) {
                    if (ratingInvokeRead && TextUtils.isEmpty(SPHelper.getInstance().getString("ReadFirstFinish", ""))) {
                        SPHelper.getInstance().setString("ReadFirstFinish", book.getBookItem().mName);
                        BookShelfFlags.showRatingDelayed(1000L, BookShelfFlags.RatingScene.READ_FINISH);
                    }
                } else if (ratingInvokeBack && SPHelper.getInstance().getBoolean("ReadFirstOpen", true)) {
                    // lastClickScene is loaded from preferences only while it is still -1, so once
                    // per process.
                    if (BookShelfFlags.lastClickScene == -1) {
                        BookShelfFlags.lastClickScene = SPHelper.getInstance().getInt("RatingBackCount", 1);
                    }
                    int readCount = SPHelper.getInstance().getInt("ReadFirstCount", 1);
                    if (readCount == BookShelfFlags.lastClickScene) {
                        SPHelper.getInstance().setBoolean("ReadFirstOpen", false);
                        BookShelfFlags.showRatingDelayed(1000L, BookShelfFlags.RatingScene.FIRST_BACK);
                    } else {
                        SPHelper.getInstance().setInt("ReadFirstCount", ++readCount);
                    }
                }
            }
        } catch (Exception e) {
            LOG.I("LOG", "===Browser exitReader sava book===");
        }
        // The close analytics and super.finish run even when the try block above threw.
        BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_close", "book_id", getBookIdForLog(), "book_name", getBookNameForLog()));

        super.finish();
        Util.overridePendingTransition(this, 0, R.anim.anim_book_read_out);
    }

    /**
     * @param status error type
     */
    void closeWithError(int status) {
        // Same as setOpenFailResult, but without a message.
        setOpenFailResult(status, null);
    }

    /**
     * @param status error type
     * @param message error message
     */
    void setOpenFailResult(int status, String message) {
        // The result code is 0 when the book had opened and 4 otherwise. The Intent carries
        // OpenFailCode and OpenFailMessage in both cases.
        int resultId = this.bookOpened ? 0 : 4;

        Intent result = new Intent();
        result.putExtra("OpenFailCode", status);
        result.putExtra("OpenFailMessage", message);
        setResult(resultId, result);

        openErrorInfo.code = status;
        openErrorInfo.message = message;
        // openFailed keeps closeReader from overwriting this result with a plain code 4.
        openFailed = true;

        showOpenErrorToast();
    }

    /**
     * Maps a failure code to a toast. Codes 1–4 and 9 keep the given message and post the
     * delete-book dialog task. Codes 6, 7, 8 and 20707 use fixed strings; 20704 uses one only when
     * no message was given; 20706 keeps the message; any other code uses the generic failure text.
     * A null or empty message shows no toast.
     */
    private void showOpenErrorToast() {
        if (openErrorInfo != null && openErrorInfo.code != 0) {
            int code = openErrorInfo.code;
            String errorMsg = openErrorInfo.message;
            switch (code) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 9:
                    retryOpen();
                    break;
                case 6:
                    errorMsg = getString(R.string.tip_openbook_fail_drm_net_invalid);
                    break;
                case 7:
                    errorMsg = getString(R.string.tip_openbook_fail_drm_no_timestamp);
                    break;
                case 8:
                    errorMsg = getString(R.string.tip_openbook_fail_drm_net_invalid);
                    break;
                case 20704:
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.tip_openbook_fail_drm_expired);
                    }
                    break;
                case 20706:
                    break;
                case 20707:
                    errorMsg = getString(R.string.tip_openbook_fail_drm_usr_invalid);
                    break;
                default:
                    errorMsg = getString(R.string.tip_openbook_fail);
                    break;
            }

            // Every non-zero code is also logged as an open_error event, with the code as the
            // reason.
            HashMap<String, String> stat = new HashMap<String, String>();
            stat.put("reason", String.valueOf(code));
            BEvent.event("open_error", stat);

            if (!TextUtils.isEmpty(errorMsg)) {
                APP.showToast(errorMsg);
            }
        }
    }

    private void retryOpen() {
        if (book != null) {
            // Posted one second later on the application's handler rather than mHandler.
            IreaderApplication.getInstance().getHandler().postDelayed(new ShowDeleteBookDialogTask(this), 1000L);
        }
    }

    private void showAddShelfDialog() {
        APP.showTwoLineDialog(APP.getString(R.string.tanks_tip), APP.getString(R.string.wether_add_shelf), new FreeSampleDialogListener(this), null);
        // On API 14+, with reader tips present, the page is refreshed 200 ms after the dialog
        // appears.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && readerTips != null) {
            mHandler.postDelayed(new PageRefreshTask(this), 200L);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Each message code maps to one action, with its payload in arg1, arg2, obj or the data
        // Bundle. Codes that open popups read tapRect, which message 90036 fills beforehand.
        switch (msg.what) {
            // Finish status arrives in obj; a value of 1 marks the catalog as complete in the
            // core.
            case -114:
                book.getBookItem().mBookOverStatus = (Integer) msg.obj;
                layoutCore.setCatalogStatus(((Integer) msg.obj).intValue() == 1);
                break;
            case 111:
                // Chapter download finished; obj is the chapter file path, and the chapter index
                // is parsed from it.
                try {
                    int chapId = PATH.getChapIndexFromPath((String) msg.obj);
                    // Whenever a chapter other than the current one arrives, the following chapter
                    // (index + 1) is queued for DRM prefetch.
                    if (chapId != layoutCore.getChapIndexCur()) {
                        DrmDownloadQueue.prefetch(book.getBookItem().mBookID, chapId + 1);
                    }
                    // Downloads of unrelated chapters stop here; only the awaited chapter or the
                    // current one is appended.
                    if (chapId != pendingChapter && chapId != layoutCore.getChapIndexCur()) {
                        break;
                    }
                    pendingChapter = -1;
                    String chapPath = PATH.getChapPath(book.getBookItem().mBookID, chapId);
                    LOG.E("LOG", "append chap:" + chapPath);
                    layoutCore.appendChap(chapPath, book.getBookItem().mType);
                    layoutCore.notifyDownLoadChapFinish(true);
                    layoutCore.reloadChapterPatchItem(true);
                    layoutCore.onRefreshPage(true);
                    // After the chapter is appended and the page refreshed, the DRM token for the
                    // current position is checked.
                    checkEbkDrmToken();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                hideProgressDialog();
                break;
            case 112:
                // A failure for the awaited chapter shows a toast and clears pendingChapter.
                // Failures for other chapters are passed to the app as message 118.
                if (PATH.getChapIndexFromPath((String) msg.obj) == pendingChapter) {
                    hideProgressDialog();
                    APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                    pendingChapter = -1;
                } else {
                    APP.sendEmptyMessage(118);
                }
                layoutCore.notifyDownLoadChapFinish(false);
                break;
            case 113:
                initBookDialog(true);
                hideProgressDialog();
                break;
            case 114:
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.refresh_tip_error));
                break;
            case 119:
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.pack_accept_fail));
                break;
            case 122: {
                String name = FILE.getNameNoPostfix((String) msg.obj);
                APP.showToast(name + getResources().getString(R.string.download_complete));
                String logName = FILE.getNameNoPostfix((String) msg.obj);
                UiKeys.log("toast2Log", logName + getResources().getString(R.string.download_complete));
                break;
            }
            case 141:
                loadCatalogItems();
                break;
            case 250:
                hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                pendingChapter = -1;
                break;
            case 300:
                layoutCore.onRefreshPage(false);
                break;
            case 309:
                // Reloads the bookmarks into the highlighter.
                if (highLighter != null && book != null) {
                    highLighter.setBookMarks(book.getBookMarks());
                }
                break;
            case 361:
                // Orders the chapter in arg2 with order type 1.
                openOrder(msg.arg2, 1);
                break;
            case 362: {
                // Offline, only a toast appears. Otherwise the chapter in obj becomes
                // pendingChapter and is ordered with type 1.
                if (Device.getNetType() == -1) {
                    APP.showToast(R.string.chapter_accept_fail);
                    break;
                }
                int bookId = book.getBookItem().mBookID;
                int chapId = (Integer) msg.obj;
                PATH.getChapPath(bookId, chapId);
                pendingChapter = chapId;
                openOrder(pendingChapter, 1);
                break;
            }
            // Codes 405 and 406 hide progress and finish; the DRM failure paths send 405 after
            // setting the result.
            case 405:
                hideProgressDialog();
                finish();
                break;
            case 406:
                hideProgressDialog();
                finish();
                break;
            case 410:
                book.reload();
                break;
            // Invalid token: the message comes from the data Bundle under TOKEN_INVALID_MSG_KEY,
            // with a fixed string as fallback. closeReader is called directly, skipping the checks
            // in finish().
            case 412:
                if (!this.isFinishing()) {
                    removeOpeningTip();
                    String defaultMsg = getString(R.string.tip_openbook_fail_drm_usr_invalid);
                    String message = msg.getData() != null
                            ? msg.getData().getString(TOKEN_INVALID_MSG_KEY, defaultMsg) : defaultMsg;
                    APP.showToast(message);
                    closeReader();
                }
                break;
            // Rest reminder: starts Activity_RestMinder and re-arms itself after mRestMindTime
            // minutes, so 45 gives 2,700,000 ms. A value of 0 or less stops the cycle.
            case 451: {
                Intent intent = new Intent();
                intent.setClass(this, Activity_RestMinder.class);
                startActivity(intent);
                mHandler.removeMessages(451);
                long mins = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
                if (mins > 0L) {
                    mHandler.sendEmptyMessageDelayed(451, mins * 60000L);
                }
                break;
            }
            // Opens the fee screen as request 4096. When there is no TTS player and the page is a
            // fee page or the book view is disabled, the order is cancelled instead. The book view
            // stays disabled while the fee screen is up, and onResume enables it again.
            case 600:
                CommonWindowManager.getInstance().setUrlListener(urlListener);
                if (!ttsController.hasPlayer() && (isHtmlFeePage() || !bookView.isEnabled())) {
                    DownloadRecordStore.getInstance().onOrderCancel();
                } else {
                    // TTS is paused between setTtsEnabled(false) and setTtsEnabled(true), the same
                    // pattern used by message 90045.
                    if (ttsController.hasPlayer()) {
                        ttsController.setTtsEnabled(false);
                        ttsController.pause();
                        ttsController.setTtsEnabled(true);
                    }
                    if (layoutCore.mIsAutoScrolling) {
                        pauseAutoScroll();
                    }
                    Intent intent = new Intent(this, ActivityFee.class);
                    intent.putExtra("isFromReadPage", true);
                    startActivityForResult(intent, 4096);
                    bookView.setEnabled(false);
                    Util.overridePendingTransition(this, R.anim.slide_in_bottom_500, 0);
                }
                APP.hideProgressDialog();
                break;
            case 607:
                mFromPurchase = true;
                break;
            // Opens the reward screen as request 4097 with adRewardUrl, under the same fee-page
            // and enabled checks as message 600.
            case 627:
                if (!TextUtils.isEmpty(adRewardUrl) && Device.getNetType() != -1) {
                    if (!isHtmlFeePage() && bookView.isEnabled()) {
                        Intent intent = new Intent(this, ActivityReFee.class);
                        intent.putExtra("isFromReadPage", true);
                        intent.putExtra("url", adRewardUrl);
                        startActivityForResult(intent, 4097);
                        bookView.setEnabled(false);
                        Util.overridePendingTransition(this, R.anim.slide_in_bottom_500, 0);
                    } else {
                        DownloadRecordStore.getInstance().onOrderCancel();
                    }
                    APP.hideProgressDialog();
                }
                break;
            case 2000:
                if (msg.obj != null) {
                    showHighlightPopup((TwoPointF) msg.obj, false, false);
                }
                break;
            // In line-select mode, the selection becomes a highlight in the saved color. The
            // selection is cleared in every mode.
            case 2001:
                if (msg.arg1 == HighLighter.SelectMode.line.ordinal()) {
                    int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
                    book.addHighlight(null, color);
                    BEvent.event("ps_highlight_line");
                    TaskMgr.getInstance().addFeatureTask(16);
                }
                clearHighlightSelection();
                break;
            case 2003:
                mControl.dissmiss(WindowUtil.ID_WINDOW_HIGHLIGHT);
                break;
            // Clears highlights in both the core and the book. The page refreshes only when the
            // window controller exists and the book is open.
            case 2006:
                if (layoutCore != null) {
                    layoutCore.clearHighlightItems();
                    book.clearHighlights();
                    if (mControl != null && layoutCore.isBookOpened()) {
                        clearHighlightAndRefresh();
                    }
                }
                break;
            // Moves a handle of the slide-note view; arg1 selects which point.
            case 7007:
                if (highlightView != null && msg.obj != null && msg.obj instanceof TwoPointF) {
                    highlightView.updatePoint((TwoPointF) msg.obj, msg.arg1);
                }
                break;
            case 7008:
                if (highlightView != null) {
                    highlightView.invalidate();
                }
                break;
            case 8000:
                showSlidNote();
                break;
            case 8001:
                hideSlidNote();
                break;
            case 10101:
                saveImage((String) msg.obj, false, true);
                break;
            case 10102:
                saveImage((String) msg.obj, true, false);
                break;
            // Opening sequence: 90001 loads content, 90002 shows the opening overlay, 90003 and
            // 90005 close with code 1 or 4, and 90004 finishes setup after a successful open.
            case 90001:
                loadBookContent();
                break;
            case 90002:
                showOpeningTip();
                break;
            case 90003:
                closeWithResult(false);
                break;
            case 90004:
                onBookReady();
                break;
            case 90005:
                closeWithResult(true);
                break;
            case 90006:
                showFirstPageTip();
                break;
            case 90007:
                jumpToPrevChapter(false);
                break;
            case 90008:
                jumpToPrevChapter(true);
                break;
            case 90009:
                appendChapterIfCached(msg.arg1, msg.arg2);
                break;
            case 90010:
                appendChapterOrFail(msg.arg1, msg.arg2);
                break;
            // Both codes toggle the menu bar and log arg1 as tg.
            case 90012:
            case 90013:
                onNavigationChange(msg.arg1);
                break;
            case 90014:
                showAutoScrollWindow();
                break;
            case 90016:
                setBookIdAndReload(msg.arg1);
                break;
            case 90017:
                keepScreenOn();
                break;
            case 90018:
                stopAutoRead();
                break;
            // Each step changes the stored speed by one and clamps it to 1..100.
            case 90019:
                changeAutoScrollSpeed(-1);
                break;
            case 90020:
                changeAutoScrollSpeed(1);
                break;
            case 90022:
                pauseAutoScroll();
                break;
            case 90023:
                onHighLightClick(msg.arg1);
                break;
            case 90024:
                showHighlightNote(msg.arg1, tapRect);
                break;
            case 90025:
                showContextPanel((JNIMessageStrs) msg.obj, tapRect);
                break;
            case 90026:
                handleStrAction((JNIMessageStrs) msg.obj);
                break;
            case 90028:
                showLinkPopup((JNIMessageStrs) msg.obj, tapRect);
                break;
            case 90029:
                showHtmlPanel((JNIMessageStrs) msg.obj, tapRect);
                break;
            case 90030:
                showAdPopup((JNIMessageStrs) msg.obj, msg.arg1, tapRect, false);
                break;
            case 90031:
                showAdPopup((JNIMessageStrs) msg.obj, msg.arg1, tapRect, true);
                break;
            case 90032:
                showHorizontalMenu((JNIMessageStrs) msg.obj, tapRect);
                break;
            case 90034:
                onPageChange(msg.arg1);
                break;
            case 90035:
                onInfobarRefresh();
                break;
            // Left and top arrive in arg1 and arg2; right and bottom arrive in the JNIMessageInts
            // x and y.
            case 90036: {
                JNIMessageInts ints = (JNIMessageInts) msg.obj;
                setTapRect(msg.arg1, msg.arg2, ints.x, ints.y);
                break;
            }
            // Chapter changed; arg1 equal to 1 means the chapter was bought.
            case 90037:
                dismissTaggingWindow();
                onChapterChanged(msg.arg1 == 1);
                break;
            case 90038:
                showLongPressTip();
                break;
            case 90039:
                onReadChapter(msg.arg1);
                break;
            // TTS controls: stop, stop on back, previous or next sentence, pause, resume and quit.
            case 90041:
                ttsController.stopTts(BID.MenuBid.notRecord, false);
                break;
            case 90042:
                ttsController.stopTts(BID.MenuBid.back, true);
                break;
            case 90043:
                ttsController.preSentence();
                break;
            case 90044:
                ttsController.nextSentence();
                break;
            case 90045:
                ttsController.setTtsEnabled(false);
                ttsController.pause();
                ttsController.setTtsEnabled(true);
                break;
            case 90046:
                ttsController.resume();
                break;
            case 90047:
                ttsController.stopTts(BID.MenuBid.notRecord, true);
                break;
            case 90048:
                forwardTtsAction((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
                break;
            // Toggles the TTS window 900000004. TTS is kept disabled while the window is built.
            case 90049:
                if (guideHelper != null && guideHelper.isShowing()) {
                    guideHelper.dismiss();
                }
                if (mControl.isShowing(900000004)) {
                    mControl.dissmiss(900000004);
                    break;
                }
                ttsController.setTtsEnabled(false);
                showTtsWindow(0);
                ttsController.setTtsEnabled(true);
                break;
            case 90050:
                appendChapterOrTts(msg.arg1, msg.arg2);
                break;
            // These show the navigation helper at tapRect with mode 2 or 1, passing arg2 before
            // arg1.
            case 90052:
                if (navigationHelper != null) {
                    navigationHelper.show(tapRect, 2, msg.arg2, msg.arg1, true);
                }
                break;
            case 90053:
                if (navigationHelper != null) {
                    navigationHelper.show(tapRect, 1, msg.arg2, msg.arg1, false);
                }
                break;
            case 90054:
                if (navigationHelper != null) {
                    navigationHelper.show(tapRect, 2, msg.arg2, msg.arg1, false);
                }
                break;
            case 90055:
                handleAdClick((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
                break;
            // DRM requests: open with auth, fetch a timestamp, or renew a token. All three share
            // drmRetryCount.
            case 90056:
                requestDrmOpen(msg.arg1);
                break;
            case 90057:
                checkDrmTimestamp();
                break;
            case 90058:
                requestDrmTokenRenew(msg.arg1);
                break;
            // Closes the context panel and the navigation helper before reader tips show.
            // readerTips exists only after onBookReady, and only on API 14+.
            case 90059:
                dismissTaggingWindow();
                if (navigationHelper != null && navigationHelper.isShowing()) {
                    navigationHelper.dismiss();
                }
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && readerTips != null) {
                    readerTips.onScrollDelta(msg.arg1, msg.arg2);
                }
                break;
            case 90060:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && readerTips != null) {
                    readerTips.onScrollRelease(msg.arg1);
                }
                break;
            case 90062: {
                JNIMessageStrs strs = (JNIMessageStrs) msg.obj;
                if (strs != null) {
                    extraParams.put(strs.str1, strs.str2);
                }
                break;
            }
            // Stops TTS and jumps to chapter arg1 unless that chapter is already current.
            case 90069:
                if (ttsController != null) {
                    ttsController.stopTts(BID.MenuBid.notRecord, true);
                    if (layoutCore.getChapIndexCur() != msg.arg1) {
                        layoutCore.onGotoChap(msg.arg1);
                    }
                }
                break;
            // Stops auto scroll, then turns the page when the current chapter differs from arg1.
            case 90070:
                pauseAutoScroll();
                if (layoutCore.getChapIndexCur() != msg.arg1) {
                    layoutCore.onNextPage(0, 0);
                }
                break;
            // Ad results are handled only for the voucher and unlock types; 11000001 records the
            // click for the chapter in the data Bundle.
            case 11000001: {
                if (msg.arg1 != AdManager.TYPE_ORDER && msg.arg1 != AdManager.TYPE_READ) {
                    break;
                }
                Bundle data = msg.getData();
                if (data != null) {
                    recordAdClick(msg.arg1, data.getString(AdManager.KEY_DATA));
                }
                break;
            }
            // Reward granted. The chapter id in the data is 1-based, because handleStrAction
            // passes chap + 1, so 1 is subtracted before ordering. For example, "5" orders index
            // 4, which openOrder sends as "5" again.
            case 11000002: {
                if (msg.arg1 != AdManager.TYPE_ORDER && msg.arg1 != AdManager.TYPE_READ) {
                    break;
                }
                Bundle data = msg.getData();
                if (data != null) {
                    openOrder(Integer.valueOf(data.getString(AdManager.KEY_DATA)).intValue() - 1, 1);
                    APP.showToast(R.string.ad_voucher_get_success);
                }
                break;
            }
            case 11000003:
                APP.showToast(R.string.ad_chapter_unlock_fail);
                break;
            default:
                break;
        }
    }

    /**
     * Records a voucher or unlock ad click only when that ad type is enabled and has a schedule.
     * An empty chapter id is sent as "0".
     */
    private void recordAdClick(int type, String chapIndex) {
        if ((type == AdManager.TYPE_ORDER || type == AdManager.TYPE_READ) && AdManager.hasAd(type)) {
            AdSchedule adSchedule = AdManager.adCache.get(type);
            if (adSchedule != null) {
                if (TextUtils.isEmpty(chapIndex)) {
                    chapIndex = "0";
                }
                String url = "https://api.novelapp.example/activity/ad/record?book_id=" + book.getBookItem().mBookID + "&ad_id=" + adSchedule.adId + "&chapter_id=" + chapIndex;
                AdManager.fetchAd(url, type, chapIndex);
            }
        }
    }

    /**
     * Reloads the read config from storage and pushes every render setting into LayoutCore. It
     * runs when the core is first created and again after settings activities return.
     */
    final void applyRenderConfig() {
        ConfigMgr configMgr = ConfigMgr.getInstance();
        configMgr.loadReadConfig();
        Config_Read readConfig = configMgr.getReadConfig();
        RenderConfig currentRenderConfig = readConfig.buildRenderConfig();

        // The minimum move distance is 1.5 × the system touch slop, truncated; a slop of 16 px
        // gives 24 px.
        core.setMinMoveDistance((int) (ViewConfiguration.get(this).getScaledTouchSlop() * 1.5));
        layoutCore.setConfigEffectMode(readConfig.mBookEffectMode);
        layoutCore.setConfigEnableFlag(readConfig.getEnableFlag());
        layoutCore.setConfigBg(currentRenderConfig.getBgColor(), currentRenderConfig.getBgImagePath(), currentRenderConfig.getBgType());
        layoutCore.setConfigFontColor(currentRenderConfig.getFontColor());

        // Inner line spacing is half the configured line spacing (1.2 gives 0.6). Section spacing
        // uses the same value for both settings.
        layoutCore.setConfigLineSpaceInnerPer(readConfig.mRead_Style.lineSpace * 0.5f);
        layoutCore.setConfigLineSpacePer(readConfig.mRead_Style.lineSpace);
        layoutCore.setConfigSectSpaceInnerPer(readConfig.mRead_Style.sectSpace);
        layoutCore.setConfigSectSpacePer(readConfig.mRead_Style.sectSpace);
        layoutCore.setConfigScrollMode(readConfig.mAutoScrollMode);
        layoutCore.setConfigScrollSpeed(readConfig.mAutoScrollSpeed);
        // Fonts by system language. A Russian locale with other-font type 3 keeps the main family
        // and uses the other family for Latin text. A Korean locale uses the other family as the
        // main family. All others use the main and English families.
        if (!TextUtils.isEmpty(systemLang) && systemLang.startsWith("ru")
                && readConfig.mFontOtherType == 3
                && !TextUtils.isEmpty(readConfig.mFontOtherFamily)) {
            layoutCore.setConfigFontFamily(readConfig.mFontFamily);
            layoutCore.setConfigFontEnFamily(readConfig.mFontOtherFamily);
        } else if (!TextUtils.isEmpty(systemLang) && systemLang.startsWith("ko")
                && !TextUtils.isEmpty(readConfig.mFontOtherFamily)) {
            layoutCore.setConfigFontFamily(readConfig.mFontOtherFamily);
            layoutCore.setConfigFontEnFamily(readConfig.mFontEnFamily);
        } else {
            layoutCore.setConfigFontFamily(readConfig.mFontFamily);
            layoutCore.setConfigFontEnFamily(readConfig.mFontEnFamily);
        }
        layoutCore.setConfigDefFontSize(currentRenderConfig.getDefFontSize());
        layoutCore.setConfigFontSize(currentRenderConfig.getFontSize());
        layoutCore.setConfigInfobarH(currentRenderConfig.getInfobarHeight());
        layoutCore.setConfigInfobarFontSize(currentRenderConfig.getInfobarFontSize());
        // Active image border is fixed at 3.0.
        layoutCore.setConfigActiveImageBorder(3.0F);
        layoutCore.setConfigMargin(currentRenderConfig.getMarginLeft(), currentRenderConfig.getMarginTop(),
                currentRenderConfig.getMarginRight(), currentRenderConfig.getMarginBottom());

        ReadConfigHelper.applyInfobarConfig(layoutCore, currentRenderConfig, ReadConfigHelper.getInfobarStyle());

        layoutCore.setConfigMiddleRidge(Util.dipToPixel(APP.getAppContext(), readConfig.mMiddleRidgeWidth));
        layoutCore.setConfigLowMemory(DeviceInfor.hasEnoughMemoryForScreen(this));
        // Locales starting with "ko-kr" get a text indent of 1.0.
        if (LanguageUtil.getLanguage().startsWith("ko-kr")) {
            layoutCore.setConfigTextIndent(1.0F);
        }

        // A book that defines its own layout decides vertical versus horizontal; otherwise the
        // user setting decides.
        if ((book != null) && book.hasOwnLayout()) {
            layoutCore.setConfigIsVerticalLayout(book.isVerticalLayout());
        } else {
            layoutCore.setConfigIsVerticalLayout(readConfig.mIsVLayout);
        }

        // Replaced on every call so it wraps the current core.
        configChanger = new ConfigChanger(layoutCore);
    }

    /**
     * Runs on every onStart. The core, its first render config and the searcher are built only on
     * the first call; the fine-book flag, the system-font flag and the surface callback are
     * applied again each time.
     */
    private void initBookView() {
        bookView = (BookView) findViewById(R.id.bookview);

        if (layoutCore == null) {
            layoutCore = new LayoutCore(bookView);
            layoutCore.setEventCallback(this);
            applyRenderConfig();
        }
        layoutCore.setFineBook(book.isFineBook());
        // ttsController was built in onCreate with a null core and gets the real one here.
        ttsController.setCore(layoutCore);
        if (searcher == null) {
            searcher = new Searcher(layoutCore);
            initSearcher();
        }

        // Fine books use the system font for body text only when the user enabled it; all other
        // books always do.
        if (book.isFineBook()) {
            layoutCore.setIsMainTextUseSystemFont(ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont);
        } else {
            layoutCore.setIsMainTextUseSystemFont(true);
        }
        // The old surface callback is detached before the new one is attached, so only one is
        // active.
        bookView.setSurfaceCallback((SurfaceHolder.Callback) null);
        bookView.setSurfaceCallback(new SurfaceChangeListener(this));
        // getHasSetRender guards against setting the renderer a second time on later starts.
        if (!bookView.getHasSetRender()) {
            bookView.setRenderer(new GLRendererCallback(this));
        }
    }

    /**
     * Creates the highlighter once, on the activity handler, then binds it to the current core and
     * bookmarks on every start.
     */
    private void initHighLighter() {
        if (highLighter == null) {
            highLighter = new HighLighter(getHandler2());
        }

        // JNI text selection and image boundary renderer
        layoutCore.setCoreDrawCallback(highLighter);
        highLighter.setCore(layoutCore);
        highLighter.setBookMarks(book.getBookMarks());
    }

    /**
     * Installed only after the book has opened (onBookReady or loadBookContent), together with the
     * TxtTouchListener on the book view.
     */
    private void initGestureDetector() {
        gestureDetector = new ReadTouchDetector(new ReadGestureListener());

        if (bookView != null) {
            bookView.setLongClickable(true);
            bookView.setOnTouchListener(new TxtTouchListener(this));
        }
    }

    private void initKeyListener() {
        keyListener = new ReadKeyListener();
    }

    /**
     * Listens for minute ticks and battery changes. A new receiver is registered on each resume
     * and removed in onPause.
     */
    private void registerTimeReceiver() {
        timeReceiver = new TimeBatteryReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(timeReceiver, intentFilter);
    }

    /**
     * A failed unregister, such as for a receiver that was never registered, is logged rather than
     * thrown.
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
     * The headset receiver is registered only when there is no book or the book allows TTS;
     * onDestroy always unregisters it.
     */
    private void initTtsListener() {
        ttsController.setListener(new TxtTtsListener(this));
        if (book == null || book.canTextToSpeech()) {
            HeadsetChangeReceiver.register();
        }
    }

    private void initSearcher() {
        searcher.setSearchListener(new SearchCallback(this));
    }

    /**
     * Called after settings activities return; replaces both the touch listener and the key
     * listener.
     */
    final void attachTouchListener() {
        if (bookView != null) {
            bookView.setOnTouchListener(new TxtTouchListener2(this));
            keyListener = new TxtKeyListener(this);
        }
    }

    /**
     * Toggle that acts only when the book is open and no guide is showing. It closes menu
     * 900000000 when it can be closed. Otherwise it opens the menu, first dismissing a TTS window
     * 900000004 if one is in the way, and returns if neither is possible.
     */
    public void showMenuBar() {
        if ((layoutCore != null) && layoutCore.isBookOpened() && (guideHelper == null || !guideHelper.isShowing())) {
            dismissTaggingWindow();
            if (mControl.canCloseMenu()) {
                mControl.dissmiss(WindowUtil.ID_WINDOW_MENU);
            } else {
                if (!mControl.canOpenMenu()) {
                    if (!mControl.isShowing(900000004)) {
                        return;
                    }
                    mControl.dissmiss(900000004);
                }
                SystemBarUtil.openNavigationBar(this);
                // The menu task is posted 100 ms later in immersive mode and at once otherwise,
                // after the navigation bar has been opened.
                mHandler.postDelayed(new ShowReadMenuTask(this), isImmersiveEnabled() ? 100L : 0L);
            }
        }
    }

    /**
     * The screen item offers the other orientation: the landscape icon and text while in portrait,
     * and the reverse.
     */
    final void showReadTypeWindow() {
        WindowReadType windowReadType = new WindowReadType(getApplicationContext());
        windowReadType.isImmersive = isImmersiveEnabled();
        windowReadType.setListenerWindowStatus(new WindowStatusListener2(this));
        windowReadType.setOnReadTypeClickListener(new ReadTypeClickListener(this, windowReadType));
        windowReadType.setOnClickListener(new ReadBottomClickListener(this));
        mControl.show(WindowUtil.ID_WINDOW_SECOND, windowReadType);
        int iconRes;
        if (isScreenPortrait()) {
            iconRes = R.drawable.menu_screen_icon_h;
        } else {
            iconRes = R.drawable.menu_screen_icon_v;
        }
        String screenText;
        if (isScreenPortrait()) {
            screenText = APP.getString(R.string.dialog_menu_read_screen_H);
        } else {
            screenText = APP.getString(R.string.dialog_menu_read_screen_V);
        }
        windowReadType.setAdjustScreen(iconRes, screenText);
        windowReadType.setPageItemSelector(ConfigMgr.getInstance().getReadConfig().mBookEffectMode);
    }

    /**
     * Refuses on a fee page or when the book forbids TTS. It then checks the TTS plugin: an
     * installed version below 2.0 asks for a reinstall, and an available newer version with a
     * download task asks for an update. Otherwise it records the newest version and starts TTS.
     */
    public void startTtsReading() {
        if (layoutCore.isHtmlFeePageCur()) {
            APP.showToast(R.string.fee_page_TTS_toast);
        } else if (book != null && !book.canTextToSpeech()) {
            APP.showToast(R.string.book_forbiden_tts);
        } else {
            String downloadKey = FileDownloadConfig.getDownloadPath("plugin_tts");
            DownloadTask task = com.torbedor.iReader.fileDownload.DownloadManager.getInstance().getTask(downloadKey);
            // Newest plugin version recorded the last time TTS started. Once it reaches the
            // current newest version, the update prompt is skipped.
            float savedVersion = SPHelperTemp.getInstance().getFloat("tts_plug_version", 0.0F);
            PluginTTS pluginTTS = new PluginTTS("plugin_tts");
            if (pluginTTS.isInstall(0.0, false) && pluginTTS.getCurrVersion() < 2.0) {
                ttsController.showForceUpdateDialog();
            } else {
                double newestVersion = PluginUtil.getPluginNewestVersion("plugin_tts");
                if (task != null && savedVersion < newestVersion && pluginTTS.hasUpdate(newestVersion)) {
                    ttsController.showUpdateDialog();
                    // On API 24+, when the newest version is exactly 9.0, one named
                    // SharedPreferences file is cleared; failures are logged and sent as an
                    // analytics event.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && newestVersion == 9.0) {
                        try {
                            getSharedPreferences("lxdMoblieAgent_event_com.vellelor.iReader", 0).edit().clear().commit();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            BEvent.gaEvent("Activity_BookBrowser_TXT", "ttsFixBugError", null, null);
                        }
                    }
                } else {
                    if (savedVersion < newestVersion) {
                        SPHelperTemp.getInstance().seFloat("tts_plug_version", (float) newestVersion);
                    }
                    ttsController.loadPlugin();
                }
            }
        }
    }

    /**
     * Reports Uninit when no TTS controller exists.
     */
    public TTSStatus getTtsStatus() {
        return ttsController != null ? ttsController.getStatus() : TTSStatus.Uninit;
    }

    public boolean isMenuShowing() {
        return mControl != null && mControl.isShowing(800000000);
    }

    void bindReadMenuBar(ReadMenu_Bar menu) {
        boolean enablePosPage = ConfigMgr.getInstance().getReadConfig().mEnableShowPositionByPage;
        menu.setReadData(this.layoutCore, enablePosPage, 0, this.layoutCore.isTwoPage() ? 2 : 1);

        String pos = layoutCore.getPosition();
        menu.setListenerChangeSeek(new ProgressChangeListener(this, pos, enablePosPage));
        menu.setListenerSeekBtnClick(new SeekBarClickListener(this, pos, enablePosPage));
        menu.setOnClickListener(new PrevNextClickListener(this, menu, pos));

        if (enablePosPage) {
            pageCallback = new ReadMenuPageCallback(this, menu);
        } else {
            pageCallback = null;
        }
        navCallback = new ReadMenuNavigationCallback(this, menu);
    }

    /**
     * Needs non-empty style, theme and layout lists. The window is built once and reused; only its
     * immersive flag is refreshed on each show.
     */
    final void showSettingWindow() {
        if (ConfigMgr.getInstance().getStyleList().size() == 0
                || ConfigMgr.getInstance().getThemeList().size() == 0
                || ConfigMgr.getInstance().getLayoutList().size() == 0) {
            return;
        }
        // Mode 0 means the book cannot switch layout, 1 means it is horizontal now, and 2 means it
        // is vertical now.
        int mode = 0;
        if (book.canVerticalLayout()) {
            mode = book.isVerticalLayout() ? 2 : 1;
        }

        if (settingWindow == null) {
            settingWindow = new WindowReadSettingView(this, book);
            settingWindow.setCurrentStyles(ConfigMgr.getInstance().getReadConfig().mUseTheme, ConfigMgr.getInstance().getReadConfig().mUseLayout, ConfigMgr.getInstance().getReadConfig().mUseStyle);
            settingWindow.setThemeMaps(ConfigMgr.getInstance().getThemeList(), ConfigMgr.getInstance().getLayoutList(), ConfigMgr.getInstance().getStyleList());
            settingWindow.setListenerWindowStatus(new BrightTipWindowListener(this));
            // Font style
            WindowReadSettingView.FontSettingPage viewStyle = settingWindow.createFontPage(this.layoutCore.getLanguageMode(), mode);
            // Screen brightness
            WindowReadSettingView.LightSettingPage viewLight = settingWindow.createLightPage();
            // Style of color
            WindowReadSettingView.AutoPageSettings viewColor = settingWindow.createAutoPage();

            viewStyle.setFontInfo(this.configChanger.getRenderConfig().getFontSize(), new ReadSettingWindowListener(this));

            viewLight.setSelectedTheme(ConfigMgr.getInstance().getReadConfig().mUseTheme);
            // Stored brightness is passed as a percentage, so 0.45 becomes 45.
            viewLight.setBrightnessState(
                    100,
                    10,
                    (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100.0F),
                    1,
                    ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);

            viewLight.setBrightListener(new BrightnessChangeListener(this, viewLight));

            // One listener is shared by the style and light views, so a theme picked in either one
            // updates the style view.
            ThemeSelectListener listener = new ThemeSelectListener(this, viewStyle);
            viewStyle.setFontChangeListener(listener);
            viewLight.setPositionListener(listener);

            viewColor.setScreenClickListener(new ReadModeClickListener(this));
            viewColor.setPageClickListener(new ControlDismissClickListener(this));
        }
        settingWindow.isImmersive = isImmersiveEnabled();
        mControl.show(WindowUtil.ID_WINDOW_SECOND, settingWindow);
    }

    /**
     * Built fresh on every call, under the same non-empty list requirement as showSettingWindow.
     */
    final void showStyleWindow() {
        if (ConfigMgr.getInstance().getStyleList().size() == 0
                || ConfigMgr.getInstance().getThemeList().size() == 0
                || ConfigMgr.getInstance().getLayoutList().size() == 0) {
            return;
        }

        WindowReadStyle windowReadStyle = new WindowReadStyle(getApplicationContext());
        windowReadStyle.setSelectedKeys(ConfigMgr.getInstance().getReadConfig().mUseTheme, ConfigMgr.getInstance().getReadConfig().mUseLayout, ConfigMgr.getInstance().getReadConfig().mUseStyle);
        windowReadStyle.setConfigMaps(ConfigMgr.getInstance().getThemeList(), ConfigMgr.getInstance().getStyleList(), ConfigMgr.getInstance().getLayoutList());

        windowReadStyle.setListenerStyleItem(new ReadStyleSelectListener(this, windowReadStyle));
        mControl.show(WindowUtil.ID_WINDOW_SECOND, windowReadStyle);
    }

    final void showBrightWindow() {
        WindowReadBright windowReadBright = new WindowReadBright(getApplicationContext());
        windowReadBright.isImmersive = isImmersiveEnabled();
        windowReadBright.setListenerWindowStatus(new NavBarHideOnCloseListener(this));
        windowReadBright.setValues(100, 10,
                (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100.0F), 1,
                ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);

        // Night mode follows whether the theme id starts with the night-theme prefix. The daytime
        // theme is remembered only when night mode ends up off.
        boolean isNightTheme = ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
        ConfigMgr.getInstance().getGeneralConfig().changeNight(isNightTheme);

        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
        }

        windowReadBright.setListenerBright(new BrightnessListener(this, windowReadBright));
        mControl.show(WindowUtil.ID_WINDOW_SECOND, windowReadBright);
    }

    /**
     * Auto scroll is suspended while the window is open. Speed is shown inverted, so a stored 100
     * displays as 1.
     */
    private void showAutoScrollWindow() {
        layoutCore.onSuspendAutoScroll();
        WindowAutoScroll windowAutoScroll = new WindowAutoScroll(getApplicationContext());
        windowAutoScroll.setSpeedRange(100, 1, 101 - ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed);
        windowAutoScroll.setListenerAutoScroll(new AutoScrollControlListener(this, windowAutoScroll));
        windowAutoScroll.setListenerWindowStatus(new AutoScrollResumeListener(this, windowAutoScroll));
        SharedPreferences sharedPreferences = APP.getAppContext().getSharedPreferences("ReadSetting", APP.getMultiProcessMode());
        windowAutoScroll.setAutoScrollListener(new AutoScrollModeClickListener(this, windowAutoScroll));
        mControl.show(WindowUtil.ID_WINDOW_SECOND, windowAutoScroll);
        // The scroll-mode text is set after the window is shown, read from ReadSetting with a
        // default of 0.
        windowAutoScroll.setAotoScrollText(sharedPreferences.getInt("AutoScrollMode", 0));
    }

    /**
     * setType is logged. Playing TTS is paused, and mode is local when mTTSMode is 0 and online
     * otherwise.
     */
    void showTtsWindow(int setType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("set", String.valueOf(setType));
        BEvent.event("bkmu1302", map);
        if (ttsController.isInStatus(TTSStatus.Play)) {
            ttsController.pause();
        }
        Config_Read readConfig = ConfigMgr.getInstance().getReadConfig();
        TtsListener.EngineType mode = readConfig.mTTSMode == 0
                ? TtsListener.EngineType.local
                : TtsListener.EngineType.online;
        WindowReadTTS windowReadTTS = new WindowReadTTS(getApplicationContext());
        windowReadTTS.setListener(new TtsControlListener(this, windowReadTTS));
        windowReadTTS.setListenerWindowStatus(new TtsWindowStatusListener(this, windowReadTTS));
        windowReadTTS.setParams(mode, readConfig.mTTSVoiceL, readConfig.mTTSVoiceO, readConfig.mTTSSpeed,
                ttsController.getRemainingTime(), ttsController.getVoices(), ttsController.getVoices(),
                ttsController.getVoices(), ttsController.getVoices());
        mControl.show(900000004, windowReadTTS);
    }

    /**
     * The position at open time is passed to the listeners. pageCallback is set only when
     * position-by-page is enabled, and navCallback is always replaced.
     */
    final void showProgressWindow() {
        boolean enablePosPage = ConfigMgr.getInstance().getReadConfig().mEnableShowPositionByPage;
        WindowReadProgress windowReadProgress = new WindowReadProgress(getApplicationContext());
        windowReadProgress.setReadData(layoutCore, enablePosPage, 0, layoutCore.isTwoPage() ? 2 : 1);
        String pos = layoutCore.getPosition();
        windowReadProgress.setListenerChangeSeek(new ReadFontSeekListener(this, pos, enablePosPage));
        windowReadProgress.setListenerSeekBtnClick(new SeekBtnClickListener(this, pos, enablePosPage));
        windowReadProgress.setOnClickListener(new ChapterNavClickListener(this, pos));
        if (enablePosPage) {
            pageCallback = new DividePageProgressListener(this, windowReadProgress);
        } else {
            pageCallback = null;
        }
        navCallback = new NavigationProgressListener(this, windowReadProgress);
        mControl.show(WindowUtil.ID_WINDOW_SECOND, windowReadProgress);
    }

    /**
     * Fine books refuse. Other books flip the saved direction through configChanger, then
     * setRequestedOrientation derives the new orientation from the config.
     */
    final void switchScreenDirection() {
        if (!book.isFineBook()) {
            configChanger.changeScreenDirection(getRequestedOrientation());
            BEvent.event("bkmu11", ConfigMgr.getInstance().getReadConfig().mScreenDirection);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            APP.showToast(R.string.tip_read_screendir_limit);
        }
    }

    public void requestRenderAndRefresh() {
        BEvent.event("bkmu12");
        bookView.requestRender();
        // A second refresh runs 300 ms after the first render request.
        mHandler.postDelayed(new RefreshPageRunnable(this), 300L);
    }

    /**
     * The panel is reused, but its listeners are attached again on every call. Bookmarks are
     * refreshed afterwards so the highlighter matches the list.
     */
    synchronized void initBookDialog(boolean refresh) {
        if (bookMenuHelper == null) {
            bookMenuHelper = new ChapterListPanel();
        }
        bookMenuHelper.setChapListener(new ChapterSelectListener(this));
        bookMenuHelper.setListenerWindowStatus(new WindowCloseListener(this));
        bookMenuHelper.showChapList(mControl, book, layoutCore, configChanger.getRenderConfig());
        if (highLighter != null && book != null) {
            highLighter.setBookMarks(book.getBookMarks());
        }
    }

    /**
     * The core's catalog is rebuilt only when the book returns a non-empty list. Entries that are
     * not EBK3ChapterItem are skipped.
     */
    private synchronized void loadCatalogItems() {
        if (layoutCore != null) {
            List chapters = book.getChapterList(false);
            if (chapters != null) {
                int size = chapters.size();
                if (size > 0) {
                    layoutCore.clearCatalogList();
                    for (int i = 0; i < size; i++) {
                        ChapterItem chapInfo = (ChapterItem) chapters.get(i);
                        if (chapInfo != null && chapInfo instanceof EBK3ChapterItem) {
                            EBK3ChapterItem ebkChapInfo = (EBK3ChapterItem) chapInfo;
                            layoutCore.addCatalogItem(ebkChapInfo.mName,
                                    ebkChapInfo.getChapIndex(),
                                    ebkChapInfo.getEditVersion(),
                                    ebkChapInfo.isDeleted());
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows custom settings as window 900000002, then attaches its listeners.
     */
    final void showCustomWindow() {
        WindowReadCustom windowReadCustom = new WindowReadCustom(getApplicationContext());
        windowReadCustom.isImmersive = isImmersiveEnabled();
        mControl.show(WindowUtil.ID_WINDOW_THREE, windowReadCustom);
        windowReadCustom.setListenerSlideText(new CustomSlideTextListener(this));
        windowReadCustom.setListener_ColorCustom(new BookmarkMenuListener(this));
    }

    /**
     * Stored speed plus delta, clamped to 1..100. The toast shows 101 − speed, so stored 100
     * appears as 1. For example, stored 50 with delta +1 becomes 51, and the toast shows 50.
     */
    private void changeAutoScrollSpeed(int delta) {
        int speed = ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed + delta;
        if (speed > 100) {
            speed = 100;
        }
        if (speed < 1) {
            speed = 1;
        }
        configChanger.changeAutoScrollSpeed(speed);
        layoutCore.setConfigScrollSpeed(speed);
        APP.showToast(APP.getString(R.string.tip_scroll_speed) + (101 - speed));
    }

    void showCustomDistanceWindow(LayoutDistance distanceItem) {
        WindowReadCustomDistance windowDistance = new WindowReadCustomDistance(getApplicationContext());
        windowDistance.isImmersive = isImmersiveEnabled();
        windowDistance.setListenerSeek(new DistanceSliderListener(this, windowDistance));
        mControl.show(WindowUtil.ID_WINDOW_THREE, windowDistance);
        LayoutItem layoutItem = LayoutItem.load("theme_user", 0);
        StyleItem styleItem = StyleItem.load("theme_user");
        int topBottom = (int) Math.rint(layoutItem.topBottomMargin * 100.0F);
        int leftRight = (int) Math.rint(layoutItem.leftRightMargin * 100.0F);
        int lineSpace = (int) Math.rint(styleItem.lineSpace * 10.0F);
        int sectSpace = (int) Math.rint(styleItem.sectSpace * 10.0F);
        windowDistance.setHorizontalValue((int) (LayoutItem.MAX_LEFT_RIGHT_MARGIN * 100.0F), 0, leftRight);
        windowDistance.setVerticalValue((int) (LayoutItem.MAX_TOP_BOTTOM_MARGIN * 100.0F), 0, topBottom);
        windowDistance.setLineValue((int) (StyleItem.MAX_LINE_SPACE * 10.0F), 0, lineSpace);
        windowDistance.setParagraphValue((int) (StyleItem.MAX_SECT_SPACE * 10.0F), 0, sectSpace);
    }

    /**
     * The core is handed to the book first. Books without their own layout reload; books with
     * their own layout get gesture and key handlers right away.
     */
    private void loadBookContent() {
        if (book != null) {
            book.setLayoutCore(layoutCore);
        }
        if (book != null && !book.hasOwnLayout()) {
            book.reload();
        } else {
            initGestureDetector();
            initKeyListener();
        }
    }

    /**
     * Reloads the current book when one exists.
     */
    public void reloadCurrentBook() {
        if (book != null) {
            book.reload();
        }
    }

    private void showOpeningTip() {
        showOpeningOverlay(getResources().getString(R.string.opening_tip));
    }

    /**
     * The overlay is inflated once and reused, and added over the whole window only when not
     * already attached. setOnClickListener(null) still makes the view clickable, so taps on the
     * overlay stop there.
     */
    private void showOpeningOverlay(String txt) {
        if (openingOverlay == null) {
            openingOverlay = (ViewGroup) View.inflate(this, R.layout.immersive_text_progress, null);
            openingOverlay.setOnClickListener(null);
        }
        if (openingOverlay.getParent() == null) {
            TextView textView = (TextView) openingOverlay.findViewById(R.id.alert_text_show_id);
            textView.setText(txt);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().addContentView(openingOverlay, params);
        }
    }

    /**
     * Does nothing when the overlay was never created or is not attached.
     */
    private void removeOpeningTip() {
        if (openingOverlay != null) {
            ViewParent parent = openingOverlay.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(openingOverlay);
            }
        }
    }

    /**
     * Closes with code 4 when closing to local and code 1 otherwise.
     */
    private void closeWithResult(boolean isCloseToLocal) {
        removeOpeningTip();
        closeWithError(isCloseToLocal ? 4 : 1);
        finish();
    }

    /**
     * Finishes setup after the core reports an open.
     */
    private void onBookReady() {
        if (book != null) {
            // Restore the catalog status of a finished book
            if (book.getBookItem() != null && book.getBookItem().mBookOverStatus == 1) {
                layoutCore.setCatalogStatus(true);
            }

            // A failed open closes with code 9.
            boolean succeeded = book.isOpenSucceeded();
            removeOpeningTip();
            if (!succeeded) {
                APP.showToast(R.string.tip_openbook_fail);
                this.closeWithError(9);
                this.finish();
            } else {
                bookOpened = true;
                checkBookMarkState();
                initGestureDetector();
                initKeyListener();

                // Reader tips are built once per successful open.
                readerTips = new ReadBackPanel(this, bookView, highLighter, layoutCore, book);
                BookItem item = book.getBookItem();
                int bookId;
                if (item == null) {
                    bookId = 0;
                } else {
                    bookId = item.mBookID;
                }
                // The cover is fetched only for books with a non-zero id and no local cover file.
                // A null item gives id 0, so mCoverPath is never read on a null item.
                if (bookId != 0 && !FILE.isExist(item.mCoverPath)) {
                    String url = URL.appendURLParam("http://cps.novelapp.example/cps/v1/getCoverPic?bookId=" + bookId);
                    String coverPath = PATH.getCoverPath(item.mFile);
                    VolleyLoader.getInstance().get(url, coverPath, null);
                }
                // The first-run guide shows only while the guideNew3 flag is unset.
                if (!SPHelperTemp.getInstance().getBoolean("guideNew3", false)) {
                    if (guideHelper == null) {
                        guideHelper = new GuideHelper();
                    }
                    guideHelper.show(contentContainer, 3);
                    showGuideAt(0);
                }

                navigationHelper = new NavigationHelper(this, layoutCore);
                requestBookPrice(book.getBookItem().mBookID);
                // A pending auto-order choice for this book is applied, then the whole pending map
                // is cleared, including entries for other books.
                if (DownloadRecordStore.pendingAutoOrder.get(book.getBookItem().mBookID) != null) {
                    DownloadRecordStore.setAutoOrder(book.getBookItem().mBookID, DownloadRecordStore.pendingAutoOrder.get(Integer.valueOf(book.getBookItem().mBookID)).booleanValue());
                    DownloadRecordStore.pendingAutoOrder.clear();
                }

                if (AppConfig.accessibilityEnabled && layoutCore.isHtmlFeePageCur()) {
                    Util.setContentDesc(bookView, "book_reader_fee_view");
                }

                checkEbkDrmToken();
                // Seeds lastChapIndex so the first chapter change compares against the opening
                // chapter.
                lastChapIndex = layoutCore.getChapIndexCur();
            }
        }
    }

    private void showFirstPageTip() {
        ttsController.stopTts(BID.MenuBid.reachEnd, true);
        APP.showToast(R.string.tip_already_first_page);
    }

    /**
     * Stops TTS. For non-fee chapters it also closes popups, opens the overview page only when TTS
     * was not playing, and sets finishReason to 1.
     */
    private void jumpToPrevChapter(boolean jumpShowNo) {
        boolean isTtsNotRunning = !ttsController.isInStatus(TTSStatus.Play);
        ttsController.stopTts(BID.MenuBid.reachEnd, true);
        if (!book.isFeeChapter()) {
            dismissTaggingWindow();
            dismissTipWindow();
            if (isTtsNotRunning) {
                reportBookOverview(!jumpShowNo);
            }
            finishReason = 1;
        }
    }

    /**
     * adId is kept for later reports (result 131073 and the ad-video scheme). Ad report type 0 is
     * sent only for a non-empty id, but the placement event is always logged, with positionType as
     * cid.
     */
    private void handleAdClick(JNIMessageStrs str, int positionType, int pageIndex) {
        this.adId = str.str1;
        if (!TextUtils.isEmpty(str.str1)) {
            Map<String, String> params = DeviceInfor.getCommonParamsMap(this);
            params.put("p1", Account.getInstance().getUserId());
            params.put("user", Account.getInstance().getUserName());
            params.put("type", String.valueOf(1));
            params.put("adid", str.str1);
            params.put("posid", this.book.getBookItem().mBookID + "_pos_" + book.getCurrChapIndex());
            AdReporter.getInstance().report(this, 0, params);
        }

        String bookName = "";
        String bookID = "";
        if (book != null && book.getBookItem() != null) {
            bookName = book.getBookItem().mName;
            bookID = String.valueOf(book.getBookItem().mBookID);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", bookName);
        map.put("bid", bookID);
        map.put("cid", String.valueOf(positionType));
        map.put("zyadid", str.str1);
        BEvent.event("book_rec_place", map);
    }

    private void onNavigationChange(int auto) {
        showMenuBar();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tg", String.valueOf(auto));
        BEvent.event("bkmu", map);
    }

    private void showAdPopup(JNIMessageStrs str, int showBanner, Rect tapRect, boolean disableTapAd) {
        // Works on a copy of tapRect, shifted down by the status bar height when the system bar is
        // shown.
        Rect rect = new Rect(tapRect);
        if (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            int statusHeight = Util.getStatusBarHeight(this);
            rect.top += statusHeight;
            rect.bottom += statusHeight;
        }
        adPopup = new AdPopupWindow(this, contentContainer, rect,
                new ImageViewStateListener(this), book.getBookItem().isLocalBook());
        adPopup.show(layoutCore, str.str1, str.str2, disableTapAd, false);
    }

    /**
     * Runs an action string sent by the page. The known order actions are handled here; anything
     * else goes to SchemeHandler.
     */
    private void handleStrAction(JNIMessageStrs str) {
        if (paymentHelper == null || book == null || book.getBookItem() == null) {
            return;
        }
        if (!TextUtils.isEmpty(str.str1)) {
            int chap = book.getCurrChapIndex();
            // In effect mode 3 the order uses pendingChapter instead of the current chapter.
            if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
                chap = pendingChapter;
            }
            if ("chapterorder".equals(str.str1)) {
                // Current-chapter order uses type 3 when sourceType is 10 and type 1 otherwise.
                openOrder(chap, sourceType == 10 ? 3 : 1);
                BEvent.umEvent("click_consumption_product", UmengParams.buildParams("operation", "download_current_chapter", "book_id", getBookIdForLog(), "book_name", getBookNameForLog()));
                BEvent.gaEvent("readingprocess", "downloadchapter", null, null);
                return;
            }
            if ("batchorder".equals(str.str1)) {
                // Batch order uses type 2 for type-10 books with sourceType 20, and type 3
                // otherwise.
                openOrder(chap, book.getBookItem().mType == 10 && sourceType == 20 ? 2 : 3);
                BEvent.gaEvent("readingprocess", "downloadmore", null, null);
                BEvent.umEvent("click_consumption_product", UmengParams.buildParams("operation", "download_more_chapter", "book_id", getBookIdForLog(), "book_name", getBookNameForLog()));
                return;
            }
            if ("adorder".equals(str.str1)) {
                APP.setCurrActivity(this);
                Handler currHandler = APP.getCurrHandler();
                // The unlock ad gets the chapter as a 1-based string, and its reward returns as
                // message 11000002.
                AdManager.showAd(currHandler, AdManager.TYPE_READ, String.valueOf(chap + 1));
                BEvent.gaEvent("ad_gp", "bill", null, null);
                BEvent.umEvent("click_consumption_product", UmengParams.buildParams("operation", "download_ad", "book_id", getBookIdForLog(), "book_name", getBookNameForLog()));
                return;
            }
        }
        // Any other action string, including an empty one, goes to SchemeHandler. The ad-video
        // scheme is also reported as ad type 1.
        paymentHelper.handleScheme(this, book, str.str1);
        if (str.str1.startsWith("iReaderAdVideo://")) {
            Map<String, String> params = DeviceInfor.getCommonParamsMap(this);
            params.put("p1", Account.getInstance().getUserId());
            params.put("user", Account.getInstance().getUserName());
            params.put("type", String.valueOf(1));
            params.put("adid", adId);
            params.put("posid", this.book.getBookItem().mBookID + "_pos_" + book.getCurrChapIndex());
            AdReporter.getInstance().report(this, 1, params);
        }
    }

    private void showLinkPopup(JNIMessageStrs str, Rect rect) {
        // Shows str1 in a new HtmlPanel; dismissTipWindow closes it and drops the reference.
        htmlPanel = new HtmlPanel(this, contentContainer, book);
        htmlPanel.setListener(new PanelStateListener(this));
        htmlPanel.show(str.str1);
    }

    private void showHtmlPanel(JNIMessageStrs str, Rect rect) {
        // Any context panel is closed first, so only one AudioPlayController is on screen.
        dismissTaggingWindow();
        contextPanel = new AudioPlayController(this, contentContainer, book);
        contextPanel.setCallback(new PopupDismissListener(this));
        contextPanel.play(str.str1);
    }

    private void showContextPanel(JNIMessageStrs str, Rect rect) {
        if (str != null) {
            showTaggingMenu(str.str1, rect, null);
        }
    }

    private void showHorizontalMenu(JNIMessageStrs str, Rect rect) {
        LOG.I("LOG", "JNIMessageStrs str1:" + str.str1 + " str2" + str.str2);
        int rw = bookView.getWidth();
        int vw = Util.dipToPixel(getApplicationContext(), 140);
        // A 140 dp menu is centered on the tap, then clamped into the view. For left 100, right
        // 200 and a 140 px width, x = 100 + 50 − 70 = 80.
        int x = rect.left + (rect.right - rect.left) / 2 - (vw >> 1);
        if (x < 0) {
            x = 0;
        }
        // Shift left so the menu stays inside the view
        if (x + vw > rw) {
            x -= x + vw - rw;
        }
        int vh = Util.dipToPixel(getApplicationContext(), 50);
        int dis = Util.dipToPixel(getApplicationContext(), 5);
        // Placed 5 dp below the tap. If that overflows the view, it goes above; if it would then
        // start above 0, it is centered vertically on the tap.
        int y = rect.bottom + dis;
        if (y + vh > bookView.getMeasuredHeight()) {
            y = rect.top - vh - dis;
        }
        if (y < 0) {
            y = rect.top + (rect.bottom - rect.top) / 2 - (vh >> 1);
        }
        // Only local books get the image long-press menu.
        if (book.getBookItem().isLocalBook()) {
            WindowHorizontal window = new WindowHorizontal(getApplicationContext(), IMenu.initReadLongImage(), x, y, vw, vh);
            window.setListenerHorizontalMenu(new HorizontalMenuListener(this, str));
            mControl.show(WindowUtil.ID_WINDOW_SECOND, window);
        }
    }

    private void setTapRect(int left, int top, int right, int bottom) {
        if (tapRect == null) {
            tapRect = new Rect();
        }
        tapRect.left = left;
        tapRect.top = top;
        tapRect.right = right;
        tapRect.bottom = bottom;
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void stopAutoRead() {
        // Clears the keep-screen-on flag set by message 90017. Speed is logged as 101 − stored
        // speed, and the navigation bar is hidden 300 ms later.
        layoutCore.mIsAutoScrolling = false;
        APP.showToast(R.string.auto_read_quit);
        mControl.dissmiss(WindowUtil.ID_WINDOW_SECOND);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            HashMap<String, String> stat = new HashMap<String, String>();
            stat.put("tg", String.valueOf(0));
            stat.put("val", String.valueOf(101 - ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed));
            BEvent.event("bkmu08", stat);
        } catch (Exception e) {
        }

        mHandler.postDelayed(new NavigationBarHider(this), 300L);
    }

    private void pauseAutoScroll() {
        layoutCore.onStopAutoScroll();
    }

    private void forwardTtsAction(JNIMessageStrs strs, int chapId, int pos) {
        ttsController.loadContent(strs, chapId, pos);
    }

    private void setBookIdAndReload(int bookId) {
        // An id of 0 keeps the current id. The catalog is reloaded in either case.
        if (bookId != 0) {
            book.getBookItem().mBookID = bookId;
        }
        book.getChapterList(false);
    }

    /**
     * A cached chapter file is appended at once; otherwise the chapter is ordered with type 1,
     * without checking the network.
     */
    private void appendChapterIfCached(int bookId, int chapId) {
        String filePath = PATH.getChapPath(bookId, chapId);
        if (FILE.isExist(filePath)) {
            layoutCore.appendChap(filePath, book.getBookItem().mType);
            layoutCore.notifyDownLoadChapFinish(true);
        } else {
            pendingChapter = chapId;
            openOrder(pendingChapter, 1);
        }
    }

    /**
     * Like appendChapterIfCached, but offline it shows a toast, stops auto scroll and tells the
     * core the download failed.
     */
    private void appendChapterOrFail(int bookId, int chapId) {
        LOG.E("LOG", "CHapID:" + chapId);
        String filePath = PATH.getChapPath(bookId, chapId);
        if (FILE.isExist(filePath)) {
            layoutCore.appendChap(filePath, book.getBookItem().mType);
            layoutCore.notifyDownLoadChapFinish(true);
        } else if (Device.getNetType() == -1) {
            APP.showToast(R.string.chapter_accept_fail);
            layoutCore.onStopAutoScroll();
            layoutCore.notifyDownLoadChapFinish(false);
        } else {
            pendingChapter = chapId;
            openOrder(pendingChapter, 1);
        }
    }

    /**
     * Like appendChapterOrFail, but offline it pauses TTS instead of stopping auto scroll.
     */
    private void appendChapterOrTts(int bookId, int chapId) {
        LOG.E("LOG", "CHapID:" + chapId);
        String filePath = PATH.getChapPath(bookId, chapId);
        if (FILE.isExist(filePath)) {
            layoutCore.appendChap(filePath, book.getBookItem().mType);
            layoutCore.notifyDownLoadChapFinish(true);
        } else if (Device.getNetType() == -1) {
            APP.showToast(R.string.chapter_accept_fail);
            ttsController.pause();
        } else {
            pendingChapter = chapId;
            openOrder(pendingChapter, 1);
        }
    }

    private void onReadChapter(int chapIndex) {
        // Marks the chapter as read; type-10 books also send an analytics event.
        book.setReadChapter(chapIndex);
        if (book != null && book.getBookItem() != null && book.getBookItem().mType == 10) {
            BEvent.gaEvent("Activity_BookBrowser_TXT", "readchapter", "wreadchapter", null);
        }
    }

    /**
     * Offline, it closes with code 6. After more than two DRM requests it closes with code 1.
     * Otherwise it requests auth and counts the attempt. Both closing paths send 405 to finish.
     */
    private void requestDrmOpen(int bookId) {
        book.getBookItem().mBookID = bookId;

        if (DeviceInfor.getNetType(this) == -1) {
            this.closeWithError(6);
            mHandler.sendEmptyMessage(405);
        } else if (this.drmRetryCount > 2) {
            this.closeWithError(1);
            mHandler.sendEmptyMessage(405);
        } else {
            DRMHelper drmHelper = new DRMHelper();
            drmHelper.setAuthCallback(new DrmTokenCallback(this, bookId));
            drmHelper.requestAuth(bookId, false);
            this.drmRetryCount++;
        }
    }

    /**
     * Fetches a DRM timestamp under the same shared attempt limit, closing with code 1 once it is
     * exceeded.
     */
    private void checkDrmTimestamp() {
        LOG.E("LOG", "down DRM TimeStamp");
        if (this.drmRetryCount > 2) {
            this.closeWithError(1);
            mHandler.sendEmptyMessage(405);
        } else {
            DRMHelper drmHelper = new DRMHelper();
            drmHelper.setTimestampCallback(new DrmCallback(this));
            drmHelper.requestTimestamp();
            this.drmRetryCount++;
        }
    }

    private void requestDrmTokenRenew(int bookId) {
        // The cached DRM file for this book is deleted before a forced auth renewal. Failure after
        // three requests closes with code 20704.
        FILE.delete(DrmFileUtil.bookFilePath(bookId));

        book.getBookItem().mBookID = bookId;

        if (DeviceInfor.getNetType(this) == -1) {
            this.closeWithError(6);
            mHandler.sendEmptyMessage(405);
        } else if (this.drmRetryCount > 2) {
            this.closeWithError(20704);
            mHandler.sendEmptyMessage(405);
        } else {
            DRMHelper drmHelper = new DRMHelper();
            drmHelper.setAuthCallback(new DrmTokenSimpleCallback(this, bookId));
            drmHelper.requestAuth(bookId, true);
            this.drmRetryCount++;
        }
    }

    /**
     * Loads the tapped highlight and opens its popup with the eraser enabled, anchored at
     * tapRect's corners.
     */
    private void onHighLightClick(int keyId) {
        LOG.I("LOG", "----------onJNIEventHighLightClick-----------");
        currentHighLight = DBAdapter.getInstance().queryHighLightByKeyID(keyId);
        if (currentHighLight != null && tapRect != null) {
            TwoPointF pf = new TwoPointF();
            pf.mPoint1 = new PointF(tapRect.left, tapRect.top);
            pf.mPoint2 = new PointF(tapRect.right, tapRect.bottom);
            showHighlightPopup(pf, true, true);
        }
    }

    /**
     * Shows the highlight's remark as a note bubble; tapping it goes to
     * HighlightNoteClickListener.
     */
    private void showHighlightNote(int keyId, Rect rect) {
        currentHighLight = DBAdapter.getInstance().queryHighLightByKeyID(keyId);
        if (currentHighLight != null) {
            showTaggingMenu(currentHighLight.remark, rect, new HighlightNoteClickListener(this));
        }
    }

    /**
     * Clears currentHighLight so the popup acts on the new selection. The overlay gets the book
     * view's height and is added to the book view's parent.
     */
    private void showSlidNote() {
        currentHighLight = null;
        highlightView = new ViewHighLight(
                getApplicationContext(), mHandler, highLighter, layoutCore, true, bookView.getMeasuredHeight());
        ViewGroup parent = (ViewGroup) bookView.getParent();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (parent != null) {
            parent.addView(highlightView, params);
            highlightView.invalidate();
        }
        BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "slid_note", "book_id", getBookIdForLog(), "book_name", getBookNameForLog()));
    }

    private void hideSlidNote() {
        // Removing the overlay also closes the highlight popup 900000003.
        if (highlightView != null) {
            ViewGroup parent = (ViewGroup) highlightView.getParent();
            if (parent != null) {
                parent.removeView(highlightView);
            }
            mControl.dissmiss(WindowUtil.ID_WINDOW_HIGHLIGHT);
        }
        highlightView = null;
        BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "slid_note_close", "book_id", getBookIdForLog(), "book_name", getBookNameForLog()));
    }

    private void showLongPressTip() {
        // Shown at most three times. A stored count of 2 gives 3 and shows the toast; a stored 3
        // gives 4 and shows nothing.
        int count = SPHelperTemp.getInstance().getInt("SCROLL_LONG", 0) + 1;
        if (count <= 3) {
            APP.showToast(R.string.tip_no_longpress_on_scroll);
            SPHelperTemp.getInstance().setInt("SCROLL_LONG", count);
        }
    }

    private void onInfobarRefresh() {
        if (layoutCore != null) {
            layoutCore.onRefreshInfobar();
        }
        // Unsupported font names are normalized by fixZYFontName before the hint is considered.
        if (book.needCheckFonts()) {
            String lostFonts[] = layoutCore.getUnSupportFonts();
            TypefaceManager.getInstance().fixZYFontName(lostFonts);
            if (lostFonts != null) {
                for (int i = 0; i < lostFonts.length; i++) {
                    LOG.E("LOG", "unsp font:" + lostFonts[i]);
                }
            }
            showLostFontsHint(lostFonts);
        }
        // Tells the progress window that page counting has finished.
        if (pageCallback != null) {
            pageCallback.onEnd();
        }
    }

    private void onPageStartNotify() {
        if (pageCallback != null) {
            pageCallback.onStart();
        }
    }

    private void onPageChange(int pos) {
        if (pageCallback != null) {
            pageCallback.onChange(pos);
        }
    }

    private void onChapterChanged(boolean isBuy) {
        // Sets the read status to 1 for a bought chapter and 2 otherwise, then checks the DRM
        // token for the new position.
        feeEnabled |= isBuy;
        if (navCallback != null) {
            navCallback.onNavigationSuccess();
        }
        if (ttsController != null && ttsController.hasPlayer()) {
            ttsController.updateNotification();
        }
        if (navigationHelper != null) {
            navigationHelper.dismiss();
        }

        if (isBuy) {
            finishReason = 1;
        } else {
            finishReason = 2;
        }

        if (AppConfig.accessibilityEnabled) {
            if (layoutCore.isHtmlFeePageCur()) {
                Util.setContentDesc(bookView, "book_reader_fee_view");
            } else if ((finishReason == 1) && (book instanceof EpubBook) && ((EpubBook) book).isFeeChapter()) {
                Util.setContentDesc(bookView, "book_reader_epub_fee_view");
            }
        }

        checkEbkDrmToken();

        int chapIndex = layoutCore.getChapIndexCur();
        if (lastChapIndex != chapIndex) {
            BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "read_chapter", "book_id", getBookIdForLog(), "book_name", getBookNameForLog(), "chapter_id", String.valueOf(chapIndex)));
        }
        lastChapIndex = chapIndex;
    }

    /**
     * With no book, the reader closes. Otherwise it checks type-9 books with a positive id, and
     * non-local type-10 books away from a fee page; the && binds tighter than ||.
     */
    private void checkEbkDrmToken() {
        LOG.I("EbkDrm", "checkEbkDrmToken start");
        if (book == null) {
            finish();
        } else if (book.getBookItem() != null && book.getBookItem().mBookID > 0 && book.getBookItem().mType == 9
                || book.getBookItem().mType == 10 && !book.getBookItem().isLocalBook() && !layoutCore.isHtmlFeePageCur()) {
            int bookId = book.getBookItem().mBookID;
            // The DRM check uses 1-based chapter numbers.
            int chapId = LayoutCore.getPositionChapIndex(layoutCore.getPosition()) + 1;
            if (drmHelper != null) {
                drmHelper.checkToken(bookId, chapId);
            }
        }
    }

    private boolean isHtmlFeePage() {
        return layoutCore.isHtmlFeePageCur();
    }

    /**
     * The popup is 350 dp by 150 dp, narrowed to the view width minus 10 dp when the view is
     * narrower.
     */
    private void showHighlightPopup(TwoPointF rect, boolean isShowRubber, boolean isLongPress) {
        int winWidth = bookView.getMeasuredWidth();
        int winHeight = bookView.getMeasuredHeight();
        int hMargin = Util.dipToPixel(getApplicationContext(), 10);
        int w = Util.dipToPixel(getApplicationContext(), 350);
        int h = Util.dipToPixel(getApplicationContext(), 150);
        int dis = Util.dipToPixel(getApplicationContext(), 5);
        float x = Util.dipToPixel(getApplicationContext(), 5);
        // y is the first selection point plus half the popup height.
        float y = rect.mPoint1.y + h / 2;
        if (w > winWidth) {
            w = winWidth - hMargin;
        }

        HashMap<String, String> stat = new HashMap<String, String>();
        stat.put("tg", isLongPress ? "1" : "0");
        BEvent.event("ps_menu", stat);
        // Gets whether the dictionary plugin is installed.
        WindowReadHighlight windowReadHighlight = new WindowReadHighlight(
                getApplicationContext(), rect, (int) x, (int) y, w, h, 0,
                PluginFactory.createPlugin("plugin_dict").isInstall(0.0, false));
        windowReadHighlight.setDictGuide(SPHelperTemp.getInstance().getBoolean("guideDict", false));
        // A saved highlight shows the eraser and its own color; a new selection uses the saved
        // highlight color.
        if (currentHighLight != null) {
            windowReadHighlight.setShowRubber(true);
            windowReadHighlight.setPaintColor(currentHighLight.color);
        } else {
            windowReadHighlight.setPaintColor(SPHelper.getInstance().getInt("HighlightColor", -36352));
        }
        if (isShowRubber) {
            windowReadHighlight.enableFocus();
        } else {
            windowReadHighlight.disableFocus();
        }
        windowReadHighlight.setListenerWindowStatus(new HighlightWindowStatusListener(this,
                windowReadHighlight, isShowRubber));
        windowReadHighlight.setListener(new HighlightClickListener(this));
        // The dictionary word is the saved highlight's summary, or else the current selection
        // text.
        String word = currentHighLight != null ? currentHighLight.summary
                : layoutCore.getHighlightContent(-1, 0);
        windowReadHighlight.setDictListener(new DictSearchClickListener(this, word));
        mControl.show(WindowUtil.ID_WINDOW_HIGHLIGHT, windowReadHighlight);
        windowReadHighlight.setParams((int) x, (int) y, w, h, rect, winWidth,
                winHeight, 0, dis, hMargin);
    }

    /**
     * Opens the dictionary plugin when a download task exists for it; otherwise asks whether to
     * install it.
     */
    final void openDictionary() {
        String downloadKey = FileDownloadConfig.getDownloadPath("plugin_dict");
        if (com.torbedor.iReader.fileDownload.DownloadManager.getInstance().getTask(downloadKey) != null) {
            ActivityLauncher.openDictPlugin(this);
        } else {
            APP.showDialog_custom(getString(R.string.dict_dlg_restmind_title),
                    getString(R.string.dict_dlg_notinstall_message),
                    R.array.alert_btn_tip_install_dict,
                    new DictInstallDialogListener(this), true, null);
        }
    }

    private float getViewTranslation(View view, boolean isHorizontalX) {
        return isHorizontalX ? view.getTranslationX() : view.getTranslationY();
    }

    /**
     * Bubble width is the screen width minus 60 dp of padding. It is centered over the rect,
     * pushed in from either edge by the padding, and placed 5 px above. When it does not fit
     * above, it goes on the side with more room, and its height is cut to fit.
     */
    private void showTaggingMenu(String msg, Rect rect, View.OnClickListener listener) {
        int rw = bookView.getMeasuredWidth();
        int rh = bookView.getMeasuredHeight();
        int w2 = getResources().getDimensionPixelSize(R.dimen.padding_margin_15);
        int h2 = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        int vw = DeviceInfor.DisplayWidth(this) - (w2 << 2);
        TaggingLayout layT = new TaggingLayout(this);
        TaggingView vt = new TaggingView(getApplicationContext(), msg, vw);
        int vw2 = vt.mWidth + w2 * 2;
        int vh = vt.mHeight + h2 * 2 + layT.getTriangleHeight();
        int top;
        int x = rect.left + (rect.right - rect.left) / 2 - (vw2 / 2);
        int y = rect.top - vh - 5;
        int triangle = layT.getTriangleWidth();
        if (x < 0) {
            x = w2;
        } else if (x + vw2 > rw) {
            x = rw - vw2 - w2;
        }
        // Arrow offset = rect center relative to the popup's left edge, minus half the arrow
        // width.
        int rv = rect.left + (rect.right - rect.left) / 2 - x - (triangle / 2);
        float cx = 1.0f;
        layT.setTriangle(rv, true);
        if (y < 0) {
            top = rect.top - 5;
            int bottom = rh - rect.bottom - 5;
            // Place the popup on the side with more room
            if (top < bottom) {
                y = rect.bottom;
                cx = 0;
                layT.setTriangle(rv, false);
                vh = bottom > vh ? vh : bottom;
            } else {
                vh = top > vh ? vh : top;
                y = rect.top - vh;
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setLayoutParams(new WindowManager.LayoutParams(vw, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.addView(vt);
        scroll.setVerticalScrollBarEnabled(false);
        layT.addView(scroll);
        layT.setBackgroundColor(Color.TRANSPARENT);
        layT.setPadding(w2, h2, w2, h2);
        if (listener != null) {
            vt.setOnClickListener(listener);
        }
        WindowSite windowSimple = new WindowSite(getApplicationContext(), x, y, vw2, vh);
        // The pivot's x fraction is the rect center's offset divided by the popup width, so 100 px
        // in a 400 px popup gives 0.25. Its y is 1 when the popup is above and 0 when below.
        windowSimple.setWindowPivotY(cx, (rect.left + (rect.right - rect.left) / 2 - x) * 1.0f / vw2);
        windowSimple.setBodyView(layT);
        mControl.show(WindowUtil.ID_WINDOW_THREE, windowSimple);
    }

    public void clearHighlightSelection() {
        currentHighLight = null;
        clearHighlightAndRefresh();
    }

    /**
     * Closes the highlight popup, clears the selection picture, leaves highlight mode and redraws
     * the page.
     */
    final void clearHighlightAndRefresh() {
        mControl.dissmiss(WindowUtil.ID_WINDOW_HIGHLIGHT);
        highLighter.clearPicture();
        layoutCore.exitHighlight();
        layoutCore.onRefreshPage(true);
    }

    void reportError(int type, String message) {
        String bookName = book.getBookItem().mName;
        StringBuffer sb = new StringBuffer().append("time=" + System.currentTimeMillis())
                .append("&user=" + Account.getInstance().getUserName())
                .append("&book=" + Uri.encode(bookName))
                .append("&bookid=" + book.getBookItem().mBookID)
                .append("&chap=0")
                .append("&type=" + type)
                .append("&message=" + Uri.encode(message));

        HttpApiClient findErrHttpChannel = new HttpApiClient();
        findErrHttpChannel.setListener(new FeedbackHttpListener(this));

        try {
            findErrHttpChannel.postData(URL.appendURLParam("http://abs.novelapp.example/hw/u/p/api.php?key=YOUR_API_KEY&Act=findError"),
                    sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LOG.E("LOG", "findErrHttpChannel getBytes error");
        }

        clearHighlightSelection();
    }

    /**
     * Copies the saved highlight's summary, or else the live selection. It is converted with
     * convertStrFanJian when mLanguage is set, and placed on the clipboard.
     */
    final void copyHighlightText() {
        String selectText;
        if (currentHighLight != null) {
            selectText = currentHighLight.summary;
        } else {
            selectText = layoutCore.getHighlightContent(-1, 0);
        }

        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            selectText = core.convertStrFanJian(selectText, 1);
        }

        ClipboardManager copy = (ClipboardManager) getApplicationContext()
                .getSystemService(CLIPBOARD_SERVICE);
        copy.setText(selectText);
        APP.showToast(getResources().getString(R.string.content_copy));
        clearHighlightSelection();
    }

    /**
     * Without a saved highlight, one is created in the saved color. It is then reloaded by id and
     * opened in the note editor with its remark.
     */
    final void addNoteEdit() {
        long tempHighLightId;
        if (currentHighLight == null) {
            int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
            newHighlightId = book.addHighlight(null, color);
            tempHighLightId = newHighlightId;
        } else {
            tempHighLightId = currentHighLight.id;
        }
        TaskMgr.getInstance().addFeatureTask(16);
        currentHighLight = DBAdapter.getInstance().queryHighLightByKeyID(tempHighLightId);
        clearHighlightAndRefresh();
        // The toast shows when the highlight was neither found nor newly created.
        if (currentHighLight == null && newHighlightId <= 0) {
            APP.showToast(R.string.add_bookNote_isExist);
        } else {
            String remarkStr = currentHighLight.remark;
            String summaryStr = currentHighLight.summary;
            if (ConfigMgr.getInstance().getReadConfig().mLanguage && !TextUtils.isEmpty(summaryStr)) {
                summaryStr = core.convertStrFanJian(summaryStr, 1);
                currentHighLight.setSummary(summaryStr);
            }
            Bundle bundle = UIShareEdit.initBundle(getString(R.string.read_bz), "", summaryStr, "", "", TextUtils.isEmpty(remarkStr) ? "" : remarkStr, false);
            UIShareEdit editLight = new UIShareEdit(this, R.array.alert_btn_light_note, new NoteEditListener(this), bundle);
            editLight.setIconSummaryText(getString(R.string.note_edit_content_title));
            editLight.show();
            setNoteEditDescriptions(editLight);
        }
    }

    /**
     * Sets accessibility descriptions on the title, the back icon and the first two buttons, but
     * only when at least two buttons exist.
     */
    private void setNoteEditDescriptions(UIShareEdit uiShareEdit) {
        Util.setContentDesc(uiShareEdit.getTitleBar().getTitleView(), "notes_title");
        Util.setContentDesc(uiShareEdit.getTitleBar().getLeftIconView(), "back_button");

        if (uiShareEdit.getGroupButtonUnSelected().getLayout().getChildCount() >= 2) {
            Util.setContentDesc(uiShareEdit.getGroupButtonUnSelected().getLayout().getChildAt(0), "cancel_button");
            Util.setContentDesc(uiShareEdit.getGroupButtonUnSelected().getLayout().getChildAt(1), "save_button");
        }
    }

    /**
     * The text is taken before the selection is cleared, then shared with book name, author, icon
     * and a remark flag. Analytics failures are ignored.
     */
    final void shareNote() {
        String selectText;
        String remark = "";

        if (currentHighLight != null) {
            selectText = currentHighLight.summary;
            remark = currentHighLight.remark;
        } else {
            selectText = layoutCore.getHighlightContent(-1, 0);
        }
        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            selectText = core.convertStrFanJian(selectText, 1);
        }
        clearHighlightSelection();
        BookItem bookItem = book.getBookItem();
        String shareTitle = getString(R.string.share_note_remark);
        String pos = ShareUtil.getPosReading();
        String type = ShareUtil.getTypeNote();
        MessageReqNote msq = new MessageReqNote(shareTitle, selectText, remark, pos, type, "");
        msq.mBookName = bookItem.mName;
        msq.mAuthor = StringUtils.isBlank(bookItem.mAuthor) ? "" : bookItem.mAuthor;
        msq.isHideEdit = false;
        msq.mIconPath = PATH.getBookIconPath(bookItem.mFile);
        try {
            JSONObject jsonP = new JSONObject();
            jsonP.put("pos", ShareUtil.getPosReading());
            BEvent.event("share", jsonP.toString());
        } catch (Exception e) {
        }
        try {
            JSONObject jsonP = new JSONObject();
            jsonP.put("id", String.valueOf(bookItem.mBookID));
            jsonP.put("remark", !StringUtils.isBlank(remark));
            msq.add(jsonP.toString());
        } catch (Exception e) {
        }
        Share.getInstance().onShare(this, ShareEnum.NONE, msq, new ShareStatus());
    }

    /**
     * Deletes the saved highlight and sends its cloud key for deletion. Without one, it adds a
     * highlight from the selection, where a negative id means it already existed.
     */
    final void toggleHighlightAt() {
        if (currentHighLight != null) {
            book.deleteHighlight(currentHighLight);
            if (currentHighLight != null) {
                String bookPath = CloudHelper.getBookKey(book.getBookItem());
                if (!StringUtils.isEmpty(bookPath)) {
                    String keyHighLight = CloudHelper.getHighlightKey(bookPath, currentHighLight.positionS, currentHighLight.positionE);
                    ArrayList<String> dels = new ArrayList<String>();
                    dels.add(keyHighLight);
                    CloudSyncManager.getInstance().submitNotes(2, bookPath, dels);
                }
                currentHighLight = null;
            }
        } else {
            int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
            long id = book.addHighlight(null, color);
            TaskMgr.getInstance().addFeatureTask(16);
            if (id < 0L) {
                APP.showToast(R.string.add_bookNote_isExist);
            } else {
                HashMap<String, String> stat = new HashMap<String, String>();
                stat.put("color", String.valueOf(color));
                stat.put("tg", "pan");
                BEvent.event("ps_color", stat);
            }
        }
        clearHighlightSelection();
    }

    /**
     * Saves the color as the new default. It recolors the saved highlight in the core, or creates
     * one from the selection.
     */
    final void applyHighlightColor(int color) {
        SPHelper.getInstance().setInt("HighlightColor", color);
        if (highLighter != null) {
            highLighter.setSelectColor(color);
        }

        if (currentHighLight != null) {
            book.changeHighlightColor(currentHighLight, color);
            layoutCore.editHighlightItem(currentHighLight.id, currentHighLight.getType(), currentHighLight.getType());
            layoutCore.onRefreshPage(false);
            clearHighlightSelection();
        } else {
            if (book.addHighlight(null, color) < 0L) {
                APP.showToast(R.string.add_bookNote_isExist);
            }
            clearHighlightSelection();
        }

        HashMap<String, String> stat = new HashMap<String, String>();
        stat.put("color", String.valueOf(color));
        BEvent.event("ps_color", stat);

        TaskMgr.getInstance().addFeatureTask(16);
    }

    /**
     * Saves the book resource as "<book name><last path segment>" in the image directory; for
     * "img/p1.jpg" in book "Tale" that is "Talep1.jpg". Message 10101 saves and shares without
     * overwriting, and 10102 overwrites without sharing.
     */
    void saveImage(String resName, boolean shouldOverwrite, boolean isShare) {
        InputStream s = null;
        try {
            if (!StringUtils.isEmpty(resName)) {
                int index = resName.lastIndexOf("/");
                String name;
                if (index > 0) {
                    name = book.getBookItem().mName + resName.substring(index + 1);
                } else {
                    name = book.getBookItem().mName + resName;
                }
                String target = PATH.getImageSaveDir() + name;
                // When sharing, a name that contains ".epub" after its first character is replaced
                // by its MD5 plus ".jpg".
                if (name.indexOf(".epub") > 0 && isShare) {
                    target = PATH.getImageSaveDir() + MD5.getMD5(name) + ".jpg";
                }
                s = layoutCore.createResStream(resName);
                boolean isSave = Util.saveImage(s, target, shouldOverwrite);
                if (isSave && isShare) {
                    String title = String.format(ShareUtil.getDefault(), Util.getClearBookName(book.getBookItem().mName));
                    String shareTitle = getString(R.string.share_title);
                    String pos = ShareUtil.getPosReading();
                    String type = ShareUtil.getTypeImage();
                    MessageReqImage msq = new MessageReqImage(shareTitle, title, title, pos, type, target);
                    try {
                        JSONObject jsonP = new JSONObject();
                        jsonP.put("id", String.valueOf(book.getBookItem().mBookID));
                        msq.add(jsonP.toString());
                        JSONObject jsonPos = new JSONObject();
                        jsonPos.put("pos", ShareUtil.getPosReading());
                        BEvent.event("share", jsonPos.toString());
                    } catch (Exception e) {
                    }
                    Share.getInstance().onShare(this, ShareEnum.NONE, msq, new ShareStatus());
                } else if (isSave) {
                    BEvent.event("imageDwn");
                    APP.showToast(String.format(APP.getString(R.string.image_save_success), target));
                } else {
                    APP.showToast(R.string.image_save_fail);
                }
            } else {
                APP.showToast(R.string.image_save_fail);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            APP.showToast(R.string.image_save_fail);
        } finally {
            Util.close(s);
        }
    }

    final void showContextMenu() {
        // Builds a ZYContextMenu from IMenu.initAliquotError(); choices go to
        // AliquotSlideListener.
        ZYContextMenu contextMenu = new ZYContextMenu(this);
        contextMenu.build(IMenu.initAliquotError(), 19, new AliquotSlideListener(this, contextMenu));
        contextMenu.setOnDismissListener(new DialogDismissListener(this));
    }

    /**
     * Returns true exactly when it called finish(): the book or its file is missing and
     * isFinishingRequired() agrees.
     */
    private boolean checkBookFileExists() {
        boolean closeBookView = false;
        if ((book == null || !PATH.isFileAvailable(book.getBookItem().mFile)) && isFinishingRequired()) {
            finish();
            closeBookView = true;
        }
        return closeBookView;
    }

    final boolean isAdPopupShowing() {
        return adPopup != null && adPopup.isShowing();
    }

    /**
     * Does nothing while a menu is shown. Otherwise it applies full screen or a visible system bar
     * according to mEnableShowSysBar.
     */
    private void updateSystemBar() {
        if (!mControl.hasShowMenu()) {
            if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                systemBarTint = SystemBarUtil.getSystemBar(this);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                SystemBarUtil.setSystemBarNoFull(this);
            }
        }
    }

    /**
     * A missing book closes the reader unless it is already finishing.
     */
    private boolean isFinishingRequired() {
        return !isFinishing();
    }

    /**
     * Draws the page again when the reader comes back to the front.
     */
    private void onReaderResume() {
        if (layoutCore != null && layoutCore.isBookOpened()) {
            layoutCore.onRefreshPage(false);
        }
    }

    private void applyScreenDirection() {
        // Requests orientation again only when the saved direction changed since the last request.
        if (ConfigMgr.getInstance().getReadConfig().mScreenDirection != lastScreenDirection) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * On a fee page it only shows a toast. When the auto-turn flag is set, it clears the flag and
     * then starts auto scroll, unless the view is two-page or the layout vertical.
     */
    final void startAutoScrollIfEnabled() {
        if (layoutCore.isHtmlFeePageCur()) {
            APP.showToast(R.string.fee_page_TTS_toast);
        } else if (ConfigMgr.getInstance().getReadConfig().mAutoTurnPage) {
            ConfigMgr.getInstance().getReadConfig().setEnableAutoTurnPage(false);
            if (layoutCore.isTwoPage()) {
                APP.showToast(APP.getString(R.string.double_flip_not_import_autoreading));
            } else if (book.isVerticalLayout()) {
                APP.showToast(APP.getString(R.string.vertical_layout_not_import_autoreading));
            } else {
                try {
                    HashMap<String, String> stat = new HashMap<String, String>();
                    stat.put("tg", String.valueOf(1));
                    stat.put("val", String.valueOf(ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed));
                    BEvent.event("bkmu08", stat);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                TaskMgr.getInstance().addFeatureTask(11);
                AutoScrollTipManager.getInstance().showScrollTipIfDue();
                layoutCore.onTryStartAutoScroll();
            }
        }
    }

    final boolean isImmersiveEnabled() {
        // Immersive needs both device support and the user setting.
        return DeviceInfor.isCanImmersive(getApplicationContext())
                && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
    }

    /**
     * Saves the system timeout and sets the custom light-up time, in minutes, with a floor of
     * 15000 ms; 2 minutes gives 120000 ms. A value of 0 leaves the timeout alone. Also re-arms the
     * rest reminder.
     */
    private void adjustScreenTimeout() {
        scheduleRestMindTimer();
        try {
            savedScreenOffTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            ErrorLogger.log(e);
        }
        int customLightMillis = ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime * 60000;
        if (customLightMillis != 0) {
            screenOffTimeout = customLightMillis > 15000 ? customLightMillis : 15000;
            screenTimeoutChanged = true;
            restoreScreenTimeoutSetting(false);
        }
    }

    private void restoreScreenTimeoutSetting(boolean isRemove) {
        // On API 23+ without write permission, nothing is written and the pending flag stays set.
        // Otherwise the value is written and the flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            if (isRemove || SPHelper.getInstance().getBoolean("show_grant_system_write", true)) {
            }
        } else {
            try {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            screenTimeoutChanged = false;
        }
    }

    private void restoreScreenTimeout() {
        // Acts only when a custom time is set. The saved system value is floored at 15000 ms, so
        // 10000 becomes 15000, and then written back.
        if (ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime * 60000 != 0) {
            savedScreenOffTimeout = savedScreenOffTimeout > 15000 ? savedScreenOffTimeout : 15000;
            screenOffTimeout = savedScreenOffTimeout;
            screenTimeoutChanged = true;
            restoreScreenTimeoutSetting(true);
        }
    }

    final void scheduleRestMindTimer() {
        // Any earlier reminder is removed. No reminder is armed while a TTS player exists.
        mHandler.removeMessages(451);
        long mins = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
        if (mins > 0L && !ttsController.hasPlayer()) {
            mHandler.sendEmptyMessageDelayed(451, mins * 60000L);
        }
    }

    final void cancelRestMindTimer() {
        mHandler.removeMessages(451);
    }

    /**
     * Dismisses a showing context panel and always drops the reference.
     */
    private void dismissTaggingWindow() {
        if (contextPanel != null && contextPanel.isPlaying2()) {
            contextPanel.stop();
        }
        contextPanel = null;
    }

    private void pauseTaggingView() {
        // Tells a showing context panel about the configuration change.
        if (contextPanel != null && contextPanel.isPlaying2()) {
            contextPanel.pause2();
        }
    }

    private void dismissTipWindow() {
        if (htmlPanel != null) {
            htmlPanel.dismiss();
        }
        htmlPanel = null;
    }

    private void showLostFontsHint(String fonts[]) {
        // Shows at most once per day, only when no popup is open and at least one name is
        // non-empty. The date is stored when the hint appears.
        if (fonts != null && adPopup == null && contextPanel == null && htmlPanel == null
                && !Util.isToday(SPHelperTemp.getInstance().getInt("showLostFonts", 0))) {
            boolean haveFont = false;
            for (int i = 0; i < fonts.length; i++) {
                if (!TextUtils.isEmpty(fonts[i])) {
                    haveFont = true;
                    break;
                }
            }
            if (haveFont && !mControl.hasShowWindow()) {
                SPHelperTemp.getInstance().setInt("showLostFonts", Util.getCurrDate());
                WindowGravity windowGravity = new WindowGravity(getApplicationContext());
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                View v = layoutInflater.inflate(R.layout.read_fonts_download, null);
                windowGravity.setBodyView(v);
                windowGravity.setBodyGravity(Gravity.BOTTOM);
                v.setOnClickListener(new DelayedEntranceClickListener(this));
                windowGravity.setButtomBackground(R.drawable.bg_bar_buttom);
                mControl.show(900000004, windowGravity);
            }
        }
    }

    final void showSearchWindow() {
        if (searcher != null) {
            WindowReadSearch windowSearch = new WindowReadSearch(getApplicationContext(), searcher);
            windowSearch.isImmersive = isImmersiveEnabled();
            windowSearch.setListenerWindowStatus(new SearchWindowStatusListener(this, windowSearch));
            // Uses window id 800000000, the same id isMenuShowing checks.
            mControl.show(800000000, windowSearch);
            windowSearch.showResults();
            windowSearch.setOnItemClickListener(new SearchResultClickListener(this, windowSearch));
        }
    }

    final void showQuickWindow() {
        WindowReadQuick windowReadQuick = new WindowReadQuick(getApplicationContext());
        windowReadQuick.setListenerWindowStatus(new QuickWindowStatusListener(this, windowReadQuick));
        windowReadQuick.setSearchRectListener(new QuickSearchClickListener(this, windowReadQuick));
        // Shown as window 900000002, with status and search-rect listeners.
        mControl.show(WindowUtil.ID_WINDOW_THREE, windowReadQuick);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The context panel is notified before the base class handles the change.
        pauseTaggingView();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Fine books are always portrait. Otherwise the argument is replaced from the saved
        // direction: a landscape config requests portrait, a portrait config requests landscape,
        // and any other value keeps the argument.
        if (book != null && book.isFineBook()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            lastScreenDirection = ConfigMgr.getInstance().getReadConfig().mScreenDirection;
            switch (lastScreenDirection) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                default:
                    break;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void setOrientationSuper(int orientation) {
        // Bypasses the config mapping above.
        super.setRequestedOrientation(orientation);
    }

    /**
     * Logs an overview event. A book with id 0 or below only shows a last-page toast; otherwise
     * the comment page opens with cid = current chapter + 1.
     */
    private synchronized void reportBookOverview(boolean showTip) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("bid", "" + book.getBookItem().mBookID);
            params.put("cid", "" + LayoutCore.getPositionChapIndex(layoutCore.getPosition()));
            BEvent.event("bkov01", params);
        } catch (Exception e) {
        }
        try {
            if (book.getBookItem().mBookID <= 0) {
                APP.showToast(R.string.tip_already_last_page);
            } else {
                String url = URL.appendURLParamFull("http://abs.novelapp.example/hw/app/app.php?ca=Book_Comments.Comments&bid="
                        + book.getBookItem().mBookID + "&cid=" + (layoutCore.getChapIndexCur() + 1) + "&pageVersion=1");
                // The comment source URL is kept only when the book came from the web, and fromWeb
                // is then cleared.
                URL.commentFromUrl = "";
                if (this.fromWeb) {
                    URL.commentFromUrl = url;
                }
                this.fromWeb = false;
                Online.openOnline(url, -1, "");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Starts at the next chapter (current index + 1). It skips chapters the core does not list as
     * missing and missing chapters that already have a file, stopping at the first missing chapter
     * without a file. For example, with 10 chapters, a current index of 3 and chapter 5 missing
     * with no file, the order starts at 5.
     */
    final void onOpenPackOrder() {
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.tip_net_error);
        } else {
            int chapID = LayoutCore.getPositionChapIndex(layoutCore.getPosition()) + 1;
            new Intent(this, ActivityOrder.class).putExtra("isFromReadPage", true);
            String dir = PATH.getChapDir();
            if (new File(dir).exists()) {
                int bookID = layoutCore.getBookProperty().getBookId();
                // Skip chapters that are already downloaded
                while (book.getCatalogCount() > chapID) {
                    String path = PATH.getChapPath(bookID, chapID);
                    LOG.I("LOG", "bookID:" + bookID + " chapID:" + chapID);
                    if (layoutCore.isMissingChap(chapID)) {
                        if (new File(path).exists()) {
                            chapID = chapID + 1;
                        } else {
                            break;
                        }
                    } else {
                        chapID = chapID + 1;
                    }
                }
                LOG.I("LOG", "----------------onPackOrder--------chapID:" + chapID);
                openOrder(chapID, book.getBookItem().mType == 10 && sourceType == 20 ? 2 : 3);
            } else {
                APP.showToast(APP.getString(R.string.pack_accept_fail));
            }
        }
    }

    /** check the bookmark icon status in menu bar */
    private void checkBookMarkState() {
        boolean isExist = highLighter.currPageIsHasBookMark();
        CloudSyncManager.getInstance().checkBookMark(book.getBookItem().mID, new ChapterLoadCallback(this, isExist));
    }

    final void postPageRefresh() {
        // Queues PopupDismissRunnable on the activity handler.
        mHandler.post(new PopupDismissRunnable(this));
    }

    /**
     * Guide types 3, 4 and 5 go to step 1001, and type 12 to step 1002; other types are ignored.
     */
    final void dismissGuide(int type) {
        switch (type) {
            case 3:
                showGuideStep(type, 1001);
                break;
            case 4:
                showGuideStep(type, 1001);
                break;
            case 5:
                showGuideStep(type, 1001);
                break;
            case 12:
                showGuideStep(type, 1002);
                break;
            default:
                break;
        }
    }

    /**
     * When GuideUtil says the step should not show, the guide is dismissed and dropped.
     */
    private void showGuideStep(int type, int step) {
        if (GuideUtil.shouldShow(type, step)) {
            onGuideStep(type);
        } else {
            dismissGuideInternal();
        }
    }

    void onGuideStep(int type) {
    }

    private void showGuideAt(int pos) {
        guideHelper.setListener(new ReadGuideListener(this));
    }

    final void dismissGuideInternal() {
        if (guideHelper != null) {
            guideHelper.dismiss();
            guideHelper = null;
        }
    }

    /**
     * Shows the cache-download dialog when chapters for this book path are pending, keyed the same
     * way as in finish(), and reports whether it did.
     */
    private boolean showCacheDownloadDialog() {
        BookItem item = book == null ? null : book.getBookItem();
        String bookPath = item == null ? String.valueOf(hashCode()) : item.mFile;
        boolean isShown;
        if (ChapDownloadManager.getInstance().hasPendingCache(bookPath)) {
            APP.showTypedTwoLineDialog(getString(R.string.tanks_tip), APP.getString(R.string.chap_download_cache_tip),
                    R.array.chap_cache_download, new ConfirmDialogListener(this, bookPath), null);
            isShown = true;
        } else {
            isShown = false;
        }
        return isShown;
    }

    /**
     * Added hidden, then shown by the manager with id 4, which is also the id onKeyDown closes it
     * with. Web progress and close events go to this activity's listeners.
     */
    public void showCommonWindow(String commonUrl) {
        commonWindow = new CommonWindow(this);
        commonWindow.setSize(3);
        commonWindow.setAnimationListener(this.animListener);
        commonWindow.setIClickCloseIconListener(new WindowCloseListener2(this));
        commonWebView = commonWindow.getWebView();
        commonWebView.setmIWbViewProgListener(this.progressListener);
        commonWebView.loadUrl(commonUrl);
        CommonWindowManager.getInstance().setJumpListener(closeListener);
        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        commonWindow.setVisibility(View.GONE);
        getWindow().addContentView(commonWindow, layParams);
        CommonWindowManager.getInstance().addWindow(4, commonWindow);
    }

    /**
     * Detaches the web window, drops both references and clears the manager's close listener.
     */
    final void removeCommonWindow() {
        if (commonWindow != null) {
            ViewGroup parent = (ViewGroup) commonWindow.getParent();
            if (parent != null) {
                parent.removeView(commonWindow);
            }
        }
        commonWindow = null;
        commonWebView = null;
        CommonWindowManager.getInstance().setJumpListener(null);
    }

    @Override
    public boolean isEnableGuesture() {
        return false;
    }

    @Override
    public boolean isCanInitStatusBar() {
        return false;
    }

    @Override
    public String onLoadInformationIdeaCountEvent(int chapid, float cur, int total, float perPgCount) {
        // Returns an empty string for every chapter.
        return "";
    }

    /**
     * Debounces to one refresh 200 ms later. Further calls are ignored until refreshPending is set
     * back to false.
     */
    final void scheduleDelayedAction() {
        if (!refreshPending) {
            refreshPending = true;
            getHandler2().removeCallbacks(refreshRunnable);
            getHandler2().postDelayed(refreshRunnable, 200L);
        }
    }

    void onSaveChapterHighlight(BookMark mark) {
        if (book.getBookItem().mType != 3 && book.getBookItem().mType != 4) {
            String bookPath = CloudHelper.getBookKey(book.getBookItem());
            if (!StringUtils.isEmpty(bookPath)) {
                String keyMark = CloudHelper.getMarkKey(bookPath, mark.position);
                ArrayList<String> marks = new ArrayList<String>();
                marks.add(keyMark);
                CloudSyncManager.getInstance().submitNotes(1, bookPath, marks);
            }
        }
    }

    public boolean hasBookMarkOnPage() {
        // Creates the highlighter lazily, so this works before onStart.
        if (highLighter == null) {
            highLighter = new HighLighter(getHandler2());
        }
        return highLighter.currPageIsHasBookMark();
    }

    /**
     * Local broadcast for FONT_CHANGED_ACTION only; onDestroy unregisters it.
     */
    private void registerFontChangeReceiver() {
        fontChangeReceiver = new FontChangedReceiver(this);
        IntentFilter intentFilter = new IntentFilter(FONT_CHANGED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(fontChangeReceiver, intentFilter);
    }

    private void unregisterFontChangeReceiver() {
        if (fontChangeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(fontChangeReceiver);
        }
    }

    /**
     * Returns null when the chapter needs no fee page, the book is bought, the layout is vertical,
     * or effect mode is 3. Otherwise it fills the order template for the chapter.
     */
    @Override
    public JNIHtmlItem onLoadFeeHtml(int chapIndex) {
        JNIHtmlItem strings;
        if (!OnlineBook.isChapterCachedAt(layoutCore.getBookProperty(), book.getBookItem().mFile, chapIndex)) {
            strings = null;
        } else if (DownloadRecordStore.isBookBought(book.getBookItem().mBookID)) {
            strings = null;
        } else if (ConfigMgr.getInstance().getReadConfig().mIsVLayout) {
            strings = null;
        } else if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
            strings = null;
        } else {
            if (AdManager.hasAd(AdManager.TYPE_READ)
                    && AdManager.adCache.get(AdManager.TYPE_READ).isAvailable()) {
            }
            strings = new JNIHtmlItem();
            strings.htmlPath = PATH.getHtmlDir() + "order.xhtml";
            // The template is read from disk only once.
            if (TextUtils.isEmpty(orderHtmlTemplate)) {
                orderHtmlTemplate = Util.htmlFile2Str(PATH.getHtmlDir() + "order.xhtml");
            }
            String htmlStr = orderHtmlTemplate;
            try {
                if (chapterItems == null) {
                    chapterItems = book.getChapterList(true);
                }
                // A null catalog means no fee page. A chapter index outside the catalog throws and
                // is caught below, which also returns null.
                if (chapterItems == null) {
                    return null;
                }
                String name = chapterItems.get(chapIndex).mName;
                // Placeholders are replaced by chapter name, html directory, button text and
                // styling. sourceType 10 gets its own text, picture and color set.
                htmlStr = htmlStr.replace("chapatername", TextUtils.isEmpty(name) ? "" : name);
                htmlStr = htmlStr.replaceAll("filepath", PATH.getHtmlDir());
                if (sourceType == 10) {
                    htmlStr = htmlStr.replaceAll("buttonTitle", APP.getString(R.string.book_detail_download_full));
                    htmlStr = htmlStr.replaceAll("moreChap", "xxx");
                    htmlStr = htmlStr.replaceAll("batchOrder", "xyx");
                    htmlStr = htmlStr.replaceAll("picture", "0000ditu.png");
                    htmlStr = htmlStr.replaceAll("colorvalue", "#002196F3");
                    htmlStr = htmlStr.replaceAll("labelTitle", "#hh");
                } else {
                    htmlStr = htmlStr.replaceAll("buttonTitle", APP.getString(R.string.fee_page_chapter_download));
                    htmlStr = htmlStr.replaceAll("moreChap", "gengduo");
                    htmlStr = htmlStr.replaceAll("batchOrder", "xyx");
                    htmlStr = htmlStr.replaceAll("picture", "ditu.png");
                    htmlStr = htmlStr.replaceAll("colorvalue", "#2196F3");
                    htmlStr = htmlStr.replaceAll("labelTitle", "href");
                }
                htmlStr = htmlStr.replaceAll("fee_page_hint1", APP.getString(R.string.fee_page_hint1));
                htmlStr = htmlStr.replaceAll("fee_page_hint2", APP.getString(R.string.fee_page_hint2));
                htmlStr = htmlStr.replaceAll("fee_page_hint3", APP.getString(R.string.fee_page_hint3));
            } catch (Exception e) {
                ErrorLogger.log(e);
                return null;
            }
            // Encoded with the platform default charset.
            strings.htmlData = htmlStr.getBytes();
            BEvent.gaEvent("readingprocess", "page", null, null);
        }
        return strings;
    }

    /**
     * An orderType of 0 or below is derived: 3 for fine books and 1 otherwise, 3 for sourceType
     * 10, and 2 for type-10 books from sourceType 20. sourceType 10 always ends as 3. The chapter
     * is sent 1-based, so index 4 goes as "5".
     */
    public void openOrder(int chapIndex, int orderType) {
        if (orderType <= 0) {
            orderType = book.isFineBook() ? 3 : 1;
            if (sourceType == 10) {
                orderType = 3;
            } else if (book.getBookItem().mType == 10 && sourceType == 20) {
                orderType = 2;
            }
        }
        if (sourceType == 10) {
            orderType = 3;
        }
        int fineBook = book.isFineBook() ? 1 : 0;
        // Type 1 orders send no file path.
        String filePath = orderType == 1 ? null : book.getBookItem().mFile;
        BookDownloader.getInstance().openBook(this, sourceType, String.valueOf(book.getBookItem().mBookID), filePath,
                orderType, String.valueOf(chapIndex + 1), fineBook);
    }

    public int getSourceType() {
        return sourceType;
    }

    public void requestBookPrice(int bookId) {
        if (bookId <= 0) {
            if (layoutCore.isHtmlFeePageCur()) {
                layoutCore.reloadChapterPatchItem(true);
                layoutCore.onRefreshPage(true);
            }
        } else {
            HttpGetClient priceClient = new HttpGetClient(new AnimationEndListener(this));
            String url = "https://api.novelapp.example/store/book/price?book_id=" + bookId;
            String timestamp = String.valueOf(System.currentTimeMillis());
            Map<String, String> signParams = new HashMap<String, String>();
            signParams.put("book_id", String.valueOf(bookId));
            signParams.put("timestamp", timestamp);
            // The signature is a hash of the sorted parameters. The same timestamp goes into the
            // signed string and the header, so the two must stay identical.
            String sign = Security.hash(Util.getSortedParamStr(signParams));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-ZY-Sign", sign);
            headers.put("X-ZY-Client", URL.getClientParam());
            headers.put("X-ZY-Timestamp", timestamp);
            priceClient.get(url, headers);
        }
    }

    /**
     * Returns null when no book item exists.
     */
    final String getBookIdForLog() {
        return book != null && book.getBookItem() != null ? String.valueOf(book.getBookItem().mBookID) : null;
    }

    final String getBookNameForLog() {
        // Returns null without a book item; a null mName becomes the text "null".
        return book != null && book.getBookItem() != null ? String.valueOf(book.getBookItem().mName) : null;
    }

    /**
     * Key names for callback data passed between reader components.
     */
    class ReadCallbackKeys {
        static final String CALLBACK_KEY = "callback";
        static final String DATA_KEY = "data";
        static final String BEFORE_CLOSE_KEY = "before_close";
        static final String LOCATION_KEY = "location";
    }

    /**
     * Looks up the buttonBrightness field by reflection and caches it. A failed lookup is logged
     * and tried again on the next isAvailable call.
     */
    static class ButtonBrightnessHelper {

        private static Field buttonBrightnessField;

        static boolean isAvailable() {
            boolean bRet = true;
            if (buttonBrightnessField == null) {
                try {
                    buttonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams").getField("buttonBrightness");
                    return bRet;
                } catch (ClassNotFoundException e) {
                    ErrorLogger.log(e);
                } catch (NoSuchFieldException e) {
                    ErrorLogger.log(e);
                }
                bRet = false;
            }
            return bRet;
        }

        static void setButtonBrightness(WindowManager.LayoutParams layout, float value) {
            // Does nothing when the field was not found.
            if (buttonBrightnessField != null) {
                try {
                    buttonBrightnessField.setFloat(layout, value);
                } catch (IllegalArgumentException e) {
                    ErrorLogger.log(e);
                } catch (IllegalAccessException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Cancelling a chapter download stops auto scroll and tells the core the download failed.
     */
    class DownloadCancelListener implements APP.CancelListener {

        @Override
        public void onCancel(Object obj) {
            ChapterCacheManager.getInstance().cancelDownload((String) obj);
            layoutCore.onStopAutoScroll();
            layoutCore.notifyDownLoadChapFinish(false);
        }
    }

    /**
     * Cancelling closes the reader with failure code 2.
     */
    class CloseOnCancelListener implements APP.CancelListener {
        @Override
        public void onCancel(Object obj) {
            Activity_BookBrowser_TXT.this.closeWithError(2);
            Activity_BookBrowser_TXT.this.finish();
        }
    }

    class ReadKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // While a window shows, volume keys return false so they get default handling; other
            // keys go to the core as JNI codes.
            if (mControl.hasShowWindow()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        return false;
                    default:
                        break;
                }
            }
            int jniKeyCode = Util.getJNIKeyEventCode(event);
            int jniKeyAction = Util.getJNIKeyEventAction(event);
            return layoutCore.onKey(jniKeyCode, jniKeyAction);
        }
    }

    /**
     * Each gesture goes to LayoutCore first and falls back to the default only when the core does
     * not consume it; null events are ignored.
     */
    class ReadGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((e1 == null) || (e2 == null)) {
                return false;
            }
            if (layoutCore.onFliping((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), velocityX, velocityY)) {
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (e != null) {
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if ((e1 == null) || (e2 == null)) {
                return false;
            }
            if (layoutCore.onScroll((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), distanceX,
                    distanceY)) {
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (e == null) {
                return false;
            }
            if (layoutCore.onSingleTap((int) e.getX(), (int) e.getY())) {
                return true;
            }
            return super.onSingleTapUp(e);
        }
    }

    class ReadTouchDetector extends GestureDetector {

        public ReadTouchDetector(GestureDetector.OnGestureListener listener) {
            super(Activity_BookBrowser_TXT.this, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event == null) {
                return false;
            }
            // A touch that dismisses the guide is consumed entirely.
            if (guideHelper != null && guideHelper.dismiss()) {
                return true;
            }

            int action = Util.getJNIMotionEventAction(event);
            int x = (int) event.getX();
            int y = (int) event.getY();
            int rx;
            int ry;
            // On API 14+, rx and ry add the view's translation, so the core gets both the
            // view-local and the shifted position.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                rx = (int) (x + getViewTranslation(bookView, true));
                ry = (int) (y + getViewTranslation(bookView, false));
            } else {
                rx = x;
                ry = y;
            }
            // The core may consume the event before gesture detection.
            if (layoutCore.onTouchEventBeforeGST(x, y, rx, ry, action)) {
                return true;
            }
            boolean ret = false;
            try {
                ret = super.onTouchEvent(event);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            if (ret) {
                return true;
            }
            // The core sees the event after detection only when the detector did not consume it;
            // detector exceptions count as not consumed.
            layoutCore.onTouchEventAfterGST(x, y, rx, ry, action);
            return false;
        }
    }
}
