/*
 * Opens the book file named by the intent's FilePath extra through BookFactory and shows its pages
 * in a BookView_Web WebView. The opening thread reports back through mHandler to onHandleMessage.
 * onResume starts that thread and applies the reading configuration: zoom support, screen timeout,
 * brightness, system bars and a minute-tick receiver. onPause saves the scroll position as
 * percentages and undoes the timeout and the receiver. loadBook stores scroll percentages in
 * anchorX and anchorY, and ProgressChromeClient scrolls to them once the page finishes loading.
 * Touches, keys and the options menu open the reading menu bar and its sub-windows through
 * mControl.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ExperienceOpenBookManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.ChmBook;
import com.torbedor.iReader.read.Book.ThreadedBookReader;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.PageResult;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.iReader.ui.window.WindowUIChapList;
import com.torbedor.iReader.ui.window.WindowUtil;
import com.torbedor.iReader.ui.window.WindowZoom;

import app.reader.chapter.ChapterListPanel;
import catalog.ChapterData;
import permission.DialogUtil;
import logging.ErrorLogger;

import java.util.ArrayList;

public class Activity_BookBrowser_HTML extends ActivityBase {

    boolean immersiveFlag;
    /**
     * True while a custom or restored timeout is waiting to be written to system settings;
     * writeScreenTimeout clears it after a write. While it stays true (write permission not
     * granted), onResume skips applying a new timeout and onPause skips the restore.
     */
    boolean customTimeoutActive = false;
    boolean grantPending = false;
    /**
     * Value that writeScreenTimeout and onActivityResult write to SCREEN_OFF_TIMEOUT. It holds the
     * custom timeout after applyCustomScreenTimeout and the original timeout after
     * restoreScreenTimeout.
     */
    private int customScreenTimeout;
    /**
     * System timeout read in applyCustomScreenTimeout; if the read throws, the previous value is
     * kept. restoreScreenTimeout leaves -1 unclamped.
     */
    private int originalScreenTimeout;
    private LinearLayout contentLayout;
    private View.OnKeyListener keyListener;
    ChapterListPanel chapterPanel;
    ConfigChanger configChanger;
    SystemBarTintManager systemBarTint;
    private BroadcastReceiver timeTickReceiver;
    private float savedBrightness;
    private Bundle savedState;
    private View pendingView;
    private GuideHelper guideWindow;
    private GestureDetector gestureDetector;
    private BrowserWebViewClient webViewClient;
    private ProgressChromeClient chromeClient;
    BookView_Web bookView;
    ThreadedBookReader book;
    WebSettings webSettings;
    private ScrollAnchor scrollAnchor;
    /**
     * Horizontal and vertical scroll percentages for the page being loaded, set by loadBook and
     * consumed by restoreScrollPosition; both are reset to 0 once a restore keeps its content
     * height.
     */
    private float anchorX;
    private float anchorY;

    /**
     * Handler message code for the rest reminder; it is posted with a delay of mRestMindTime
     * minutes and removed in onPause.
     */
    private static final int MSG_REST_MINDER = 451;

    /**
     * onActivityResult treats this request code as the return from the write-settings permission
     * screen.
     */
    private static final int RESULT_WRITE = 20;

    /**
     * finishReading sets result code 4 only while this is false.
     */
    private boolean resultPending;

    /**
     * Turns WebView scale changes into bookView zoom percentages and keeps every link load inside
     * this WebView.
     */
    protected class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Scale is a factor and the book zoom is a percentage; for example, a newScale of 1.5
            // becomes 150.
            int ratio = (int) (newScale * 100);
            bookView.setZoom(ratio);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            int progress = view.getProgress();

            // A page still loading (progress below 100) is stopped first, so its completion cannot
            // trigger the scroll restore meant for the new URL.
            if (progress < 100) {
                view.stopLoading();
            }

            view.loadUrl(url);

            // Returning true tells the WebView the URL was handled, because it was already loaded
            // explicitly above.
            return true;
        }
    }

    /**
     * Waits for a page to finish loading and then scrolls it to the anchor percentages that
     * loadBook stored.
     */
    protected class ProgressChromeClient extends WebChromeClient {

        boolean pageLoaded = false;

        public ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {

            // Progress runs from 0 to 100, and the restore runs only on a full load.
            if (progress >= 100) {
                pageLoaded = false;
                restoreScrollPosition();
            }
        }

        /**
         * A content height of 0 means nothing is laid out yet, so no scroll is attempted. The
         * anchors are cleared only if the height is the same after scrolling; if the content grew,
         * they are kept and a later 100% callback can scroll to them again.
         */
        private void restoreScrollPosition() {

            float left = anchorX;
            float top = anchorY;
            int contentHeight = bookView.getContentHeight();

            if (contentHeight > 0) {

                bookView.scrollToPercent(left, top);

                if (contentHeight == bookView.getContentHeight()) {
                    anchorX = 0;
                    anchorY = 0;
                }

            }
        }
    }

    /**
     * Always returns false, so onKeyDown and onKeyUp pass every key on to the superclass handlers.
     */
    protected class NoOpKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {

            }

            return false;
        }
    }

    /**
     * On touch-down, finds which cell of a nine-zone grid over bookView was hit. Only the
     * Nine_Five zone is handled, and only when the hit test is not a link or image link, in which
     * case the options menu opens. Returning false lets dispatchTouchEvent still pass the event to
     * the WebView, so links and scrolling keep working.
     */
    protected class MenuGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {

            TouchRegion.HitZone zone = TouchRegion.locate(TouchRegion.ZoneGrid.Nine, bookView.getWidth(),
                    bookView.getHeight(), (int) e.getX(), (int) e.getY());

            switch (zone) {

                case Nine_Five:
                    WebView.HitTestResult result = bookView.getHitTestResult();
                    // A null hit test result opens nothing.
                    if (result != null) {
                        switch (result.getType()) {
                            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                            case WebView.HitTestResult.ANCHOR_TYPE:
                            case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                                break;
                            default:
                                openOptionsMenu();
                                break;
                        }
                    }
                    break;
            }

            return false;
        }
    }

    /**
     * Cancelling the "opening" progress dialog closes the whole reader.
     */
    protected class FinishOnCancelListener implements APP.CancelCallback {
        @Override
        public void onCancel(Object tag) {
            finish();
        }
    }

    protected class BookGestureDetector extends GestureDetector {

        public BookGestureDetector(Context context, OnGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {

            boolean ret = super.onTouchEvent(ev);

            return ret;
        }
    }

    protected class ScrollAnchor {
        String url;
        float scrollX;
        float scrollY;
    }

    /**
     * Builds the book before any view work and ends early, before initWebView, when BookFactory
     * returns null. The static chapter-list scroll state is reset so the chapter list does not
     * start at a position left by another book.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_html);
        immersiveFlag = false;
        if (book == null) {
            String filePath = getIntent().getStringExtra("FilePath");
            if (filePath == null || "".equals(filePath))
                finish();
            this.book = (ThreadedBookReader) BookFactory.createBook(filePath);
        }

        // The request passes through the overridden setRequestedOrientation, so a configured
        // mScreenDirection of 0 turns it into portrait.
        int ori = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setRequestedOrientation(ori);

        if(book == null) {
            APP.showToast(R.string.tip_openbook_fail);
            finish();
            return;
        }
        configChanger = new ConfigChanger();
        initWebView();
        resultPending = false;
        setGuestureEnable(false);
        showGuide(3);
        showGuide(12);
        WindowUIChapList.currentPage = 1;
        WindowUIChapList.savedFirstIndex = 0;
        WindowUIChapList.savedFirstTop = 0;
        WindowUIChapList.savedFirstIndex2 = 0;
        WindowUIChapList.savedFirstTop2 = 0;
    }

    /**
     * Runs on every return to the reader: it applies the minimum font, samples system brightness
     * and starts opening the book if it is not already open. It then applies zoom, timeout,
     * brightness and system bar settings from the current config, so changes made elsewhere take
     * effect on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("store_bookdetails_reading_html_page");
        BEvent.umOnPageResume(this);
        webSettings.setMinimumLogicalFontSize(16);
        // System brightness ranges over 0..255 and is scaled to the 0..1 window range; for
        // example, 128 becomes about 0.50. A failed read gives 0, which applyScreenBrightness
        // raises to 0.03.
        savedBrightness = readSystemBrightness() / 255.0f;

        // mHandler is given to the opening thread. onHandleMessage handles codes 400 to 403: the
        // opening progress, success, failure and an unsupported format.
        if (!book.isBookOpened()) {
            book.startOpenThread(mHandler);
        }

        webSettings.setBuiltInZoomControls(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
        webSettings.setSupportZoom(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
        // Skipped while an earlier write is still waiting for permission, so the pending value is
        // not overwritten.
        if (!customTimeoutActive)
            applyCustomScreenTimeout();
        applyScreenBrightness();

        applySystemBarMode();
        registerTimeTickReceiver();


        dismissMenuBar();
        ExperienceOpenBookManager.getInstance().openBook(book.getBookItem());
        closeNavigationBarIfIdle();
        BEvent.gaSendScreen("Activity_BookBrowser_HTML");
    }

    /**
     * Hides the navigation bar only when neither the menu nor a second-level window is on screen,
     * because those windows show it.
     */
    public void closeNavigationBarIfIdle() {
        if(!mControl.isShowing(WindowUtil.ID_WINDOW_SECOND) && !mControl.isShowing(WindowUtil.ID_WINDOW_MENU)) {
            SystemBarUtil.closeNavigationBar(this);
        }
    }

    private void dismissMenuBar() {
        AbsWindow absWindow = mControl.getMenuWindows();

        if(absWindow != null && absWindow instanceof WindowMenu_Bar) {
            ((WindowMenu_Bar)absWindow).onHide();
        }
    }

    /**
     * Saves the position as scroll percentages so loadBook can restore it on any screen size. It
     * stops the rest reminder and gives back the system timeout and the receiver registered in
     * onResume.
     */
    @Override
    protected void onPause() {
        BEvent.umOnPageEnd("store_bookdetails_reading_html_page");
        BEvent.umOnPagePause(this);

        book.saveBook(bookView, bookView.getScrollXPercent(),
                bookView.getScrollYPercent());

        cancelRestMinder();
        if (!customTimeoutActive)
            restoreScreenTimeout();

        unregisterTimeTickReceiver();
        super.onPause();
        ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), book.getBookItem(), false);
    }

    @Override
    public void finish() {
        // Saving and stopping the opening thread must happen before super.finish tears the
        // activity down.
        finishReading();
        super.finish();
    }

    /**
     * Reschedules the rest reminder, records the current system timeout and then writes the
     * configured one. Minutes become milliseconds; for example, an mRestMindTime of 30 posts the
     * reminder after 1,800,000 ms, and an mCustomLightUpTime of 2 gives a 120,000 ms timeout,
     * which is above the 15,000 ms floor.
     */
    private void applyCustomScreenTimeout() {

        int minimumTimeout = 15000;
        // Removing any pending reminder first keeps at most one reminder queued after repeated
        // resumes.
        mHandler.removeMessages(MSG_REST_MINDER);
        long rb = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
        if (rb > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_REST_MINDER, rb * 60 * 1000);
        }

        // record original screen time out
        try {
            originalScreenTimeout = Settings.System.getInt(
                    getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            ErrorLogger.log(e);
        }

        int timeout = ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime * 60 * 1000;

        // a zero timeout leaves the system setting alone
        if (timeout != 0) {

            // limit time out
            customScreenTimeout = timeout < minimumTimeout ? minimumTimeout
                    : timeout;

            // writes the setting
            customTimeoutActive = true;
            writeScreenTimeout(false);
        }
    }

    /**
     * From Android 6.0 (API 23), writing system settings requires the user's grant, which canWrite
     * checks. Without the grant, customTimeoutActive stays true and, unless this is a restore or
     * the "show_grant_system_write" preference is false, a dialog asks for the grant. Below API 23
     * the value is written directly.
     */
    private void writeScreenTimeout(boolean isRestore) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                try {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, customScreenTimeout);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                customTimeoutActive = false;
            } else {
                if (!isRestore) {
                    if (SPHelper.getInstance().getBoolean("show_grant_system_write", true)) {
                        grantPending = false;
                        DialogUtil.showDialog(this, R.string.setting_write_tip, new WriteSettingsListener(this),
                                new NoticeCheckListener(this), new GrantDialogDismissListener(this));
                    }
                }
            }
        } else {
            // writes custom timeout to settings database
            try {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, customScreenTimeout);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            customTimeoutActive = false;
        }
    }


    /**
     * Puts back the timeout recorded in applyCustomScreenTimeout, raised to at least 15,000 ms;
     * for example, 10,000 becomes 15,000. It passes isRestore as true so leaving the reader never
     * shows the permission dialog.
     */
    private void restoreScreenTimeout() {

        int minimumOriginalTimeout = 15000;

        // keep the restored timeout at least 15 seconds
        if (originalScreenTimeout != -1) {
            originalScreenTimeout = originalScreenTimeout < minimumOriginalTimeout ? minimumOriginalTimeout
                    : originalScreenTimeout;
        }

        // writes custom timeout to settings database
        customScreenTimeout = originalScreenTimeout;
        customTimeoutActive = true;
        writeScreenTimeout(true);
    }

    private void cancelRestMinder() {
        mHandler.removeMessages(MSG_REST_MINDER);
    }


    /**
     * Handles the opening thread's results and the rest reminder. The gesture detector and key
     * listener are created only after a successful open, so earlier touches and keys go straight
     * to the superclass through the null checks in dispatchTouchEvent and onKeyDown.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 400:
                showProgressDialog(getResources().getString(R.string.opening_tip),
                        new FinishOnCancelListener(), null);
                closeNavigationBarIfIdle();
                break;
            case 401:
                hideProgressDialog();

                // A null PageResult leaves the view empty but still enables gestures and keys.
                PageResult file = (PageResult) msg.obj;
                if (file != null)
                    loadBook(file.url, file.offsetX, file.offsetY, book.getBookItem().mReadZoom);
                initGestureDetector();
                initKeyListener();

                break;
            case 402:
                hideProgressDialog();
                APP.showToast(R.string.tip_openbook_fail);
                finish();
                break;
            case 403:
                hideProgressDialog();
                APP.showToast(R.string.tip_openbook_fail_nosupport);
                finish();
                break;
            // Shows the reminder screen and queues the next one at the same interval, so it
            // repeats every mRestMindTime minutes until onPause removes it.
            case MSG_REST_MINDER:
                Intent intent = new Intent();
                intent.setClass(this, Activity_RestMinder.class);
                startActivity(intent);
                mHandler.removeMessages(MSG_REST_MINDER);
                long rb = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
                if (rb > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_REST_MINDER, rb * 60 * 1000);
                }

                break;

        }
    }

    /**
     * Caching is turned off and the cache cleared, so every page load goes back to the book's
     * content. JavaScript runs but cannot open windows on its own.
     */
    private void initWebView() {
        bookView = (BookView_Web) findViewById(R.id.bookview);
        bookView.setLongClickable(true);
        webViewClient = new BrowserWebViewClient();
        chromeClient = new ProgressChromeClient();
        webSettings = bookView.getSettings();
        bookView.setWebViewClient(webViewClient);
        bookView.setWebChromeClient(chromeClient);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        bookView.clearCache(true);
        bookView.setHapticFeedbackEnabled(false);
    }

    private void initGestureDetector() {
        gestureDetector = new BookGestureDetector(this, new MenuGestureListener());
    }


    private void initKeyListener() {
        keyListener = new NoOpKeyListener();
    }

    /**
     * Stores the scroll anchors before loading so ProgressChromeClient can apply them when this
     * URL reaches 100%. A zoom of 0 or less keeps the current zoom; openNextChapter passes -1. The
     * book's charset, when set, becomes the default text encoding for the page.
     */
    final void loadBook(String url, float left, float top, int zoom) {
        this.anchorX = left;
        this.anchorY = top;
        BookItem bookItem = this.book.getBookItem();
        if (zoom > 0) {
            bookView.setZoom(zoom);
        }
        if (bookItem.mCharset != null) {
            webSettings.setDefaultTextEncodingName(bookItem.mCharset);
        }

        bookView.loadUrl(url);
    }

    /**
     * Adds a single placeholder item so the options menu has something to open; onMenuOpened then
     * shows the custom menu bar and returns false.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does nothing while the menu is open, so the bar mode that showMenu set is not undone. In
     * fullscreen mode it keeps systemBarTint so showMenu can turn the tint back on.
     */
    private void applySystemBarMode() {
        if(!mControl.hasShowMenu()) {
            if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.systemBarTint = SystemBarUtil.getSystemBar(this);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                SystemBarUtil.setSystemBarNoFull(this);
            }
        }
    }

    /**
     * ACTION_TIME_TICK is broadcast once a minute and can only be received by a receiver
     * registered in code, so it is registered here and removed in onPause.
     */
    private void registerTimeTickReceiver() {

        timeTickReceiver = new TimeTickReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        this.registerReceiver(timeTickReceiver, filter);
    }

    private void unregisterTimeTickReceiver() {
        try {
            // Unregistering a receiver that is not registered throws; the exception is logged
            // instead of crashing onPause.
            this.unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean isCanInitStatusBar() {
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        showMenu();
        return false;
    }

    /**
     * A press while a guide is dismissed only closes the guide. Otherwise it toggles the menu: it
     * closes the menu if it can, or builds a new WindowMenu_Bar. When system bars are hidden, the
     * bar is re-enabled and the menu padded by the header height. In immersive mode the bar is
     * shown after a 100 ms delay instead of 0.
     */
    private void showMenu() {
        LOG.I("LOG", "-------onMenuOpened---------");
        if (guideWindow != null) {
            if (guideWindow.dismiss())
                return;
        }


        if (mControl.canCloseMenu()) {
            mControl.dissmiss(WindowUtil.ID_WINDOW_MENU);
        } else if (mControl.canOpenMenu()) {

            WindowMenu_Bar mb = new WindowMenu_Bar(this);
            mb.isNightMode = book.isObjectReady(bookView);
            mb.isImmersive = DeviceInfor.isCanImmersive(getApplicationContext()) && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
            if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
                SystemBarUtil.setSystemBarEnabled(systemBarTint, true);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                mb.setBarPadding(IMenu.MENU_HEAD_HEI);

            }
            mb.setMenus(IMenu.initReadHTMLMenu(getApplicationContext()));
            mb.setListenerMenuBar(new MenuBarListener(this, mb));
            mb.setIWindowMenu(new MenuItemClickListener2(this));
            mb.setListenerWindowStatus(new HtmlWindowStatusListener(this));
            SystemBarUtil.openNavigationBar(this);
            long delay = 0;
            if (DeviceInfor.isCanImmersive(getApplicationContext())
                    && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive){
                delay = 100;
            }
            mHandler.postDelayed(new ToggleMenuTask(this, mb), delay);

        }
    }

    /**
     * Uses the page title, or the current chapter's name when the page has none, or an empty
     * string when no chapter matches, as the title passed to checkObject.
     */
    final boolean checkBookTitle() {
        ChmBook chmBook = (ChmBook) this.book;
        String title = bookView.getTitle();

        if (title == null || title.equals("")) {
            ChapterData chapterItem = (ChapterData) chmBook.getChapterItem(bookView);

            if (chapterItem == null) {
                title = "";
            } else {
                title = chapterItem.mName;
            }
        }

        return chmBook.checkObject(bookView, title);
    }

    /**
     * Creates the panel once, but attaches fresh listeners on each call before showing it at the
     * current chapter.
     */
    final void showReadToolbar() {

        if (chapterPanel == null) {
            chapterPanel = new ChapterListPanel();
        }
        chapterPanel.setListenerWindowStatus(new ChapterResetWindowListener(this));
        chapterPanel.setChapListener(new HtmlTocItemListener(this));
        ChmBook chmBook = (ChmBook) book;
        ChapterData chapterItem = (ChapterData) chmBook.getChapterItem(bookView);
        chapterPanel.showMarkList(mControl, book, chapterItem);
    }

    /**
     * Loads the chapter after the current one, starting at the top. For example, with 10 chapters
     * and the current one at index 9, the next index is -1 and nothing loads. If the current
     * chapter is not in the list, indexOf gives -1 and chapter 0 loads.
     */
    final void openNextChapter() {

        ChmBook chmBook = (ChmBook) book;
        ChapterData chapterItem = (ChapterData) chmBook.getChapterItem(bookView);
        ArrayList<ChapterItem> contents = book.getChapterList(true);

        if (contents != null) {

            int chapterCount = contents.size();
            int chapterIndex = contents.indexOf(chapterItem);

            int i = chapterIndex + 1 < chapterCount ? chapterIndex + 1 : -1;

            if (i >= 0) {
                ChapterData temp = (ChapterData) contents.get(i);
                loadBook(chmBook.getFeature(temp.getPath()), 0F, 0F, -1);
            }
        }
    }


    /**
     * Updates the configuration first and then requests landscape through the override, so the
     * configured mScreenDirection decides the final orientation. The content description is chosen
     * from the orientation that was in effect before the request.
     */
    final void toggleOrientation(View v) {
        configChanger.changeOrientation(getRequestedOrientation());
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //设置横屏时的UI
            Util.setContentDesc(v, "brightness_button");
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //设置竖屏时的UI
            Util.setContentDesc(v, "ver_screen_button");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    final void showZoomWindow() {

        WindowZoom zoom = new WindowZoom(getApplicationContext());
        zoom.isImmersive = DeviceInfor.isCanImmersive(getApplicationContext()) && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
        zoom.setListenerWindowStatus(new HtmlNavBarCloseListener(this));
        zoom.setListenerAliquot(new HtmlZoomListener(this));
        zoom.setListenerCheck(new ChmZoomListener(this));
        mControl.show(WindowUtil.ID_WINDOW_SECOND, zoom);
    }


    /**
     * The slider starts at the configured brightness as a percentage; for example, 0.45 becomes
     * 45. The theme name's prefix decides night mode, and outside night mode the read-style record
     * is updated from the theme.
     */
    final void showBrightnessWindow() {

        WindowReadBright brightWindow = new WindowReadBright(
                getApplicationContext());
        brightWindow.isImmersive = DeviceInfor.isCanImmersive(getApplicationContext()) && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
        brightWindow.setListenerWindowStatus(new HtmlNavBarCloseListener(this));
        brightWindow.setValues(
                100,
                10,
                (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100.0F),
                1, ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);

        boolean isNight = ConfigMgr.getInstance().getReadConfig()
                .mUseTheme.startsWith("theme_bg_yejian");
        ConfigMgr.getInstance().getGeneralConfig().changeNight(isNight);
        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(
                    ConfigMgr.getInstance().getReadConfig().mUseTheme);
        }
        brightWindow.setListenerBright(new HtmlBrightnessListener(this));
        mControl.show(WindowUtil.ID_WINDOW_SECOND, brightWindow);
    }

    /**
     * Auto mode uses the system brightness sampled in onResume, and manual mode uses the
     * configured value. Either is raised to at least 0.03, so a stored 0 cannot black out the
     * window.
     */
    final void applyScreenBrightness() {

        final float minBrightness = 0.03f;
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();

        float brightness = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness ? savedBrightness
                : ConfigMgr.getInstance().getReadConfig().mBrightness;

        attributes.screenBrightness = brightness < minBrightness ? minBrightness
                : brightness;

        window.setAttributes(attributes);
    }

    /**
     * Returns 0 when the setting cannot be read.
     */
    private int readSystemBrightness() {

        int result = 0;
        ContentResolver cr = getContentResolver();

        try {
            result = Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return result;
    }

    /**
     * Applies the sampled system brightness, raised to the same 0.03 floor as
     * applyScreenBrightness.
     */
    final void clampBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        savedBrightness = savedBrightness < 0.03f ? 0.03f : savedBrightness;
        attributes.screenBrightness = savedBrightness;
        window.setAttributes(attributes);
    }

    final void clearImmersive() {
        immersiveFlag = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * While a guide is showing, Back closes it and the volume keys are swallowed. All other keys
     * go to keyListener and then to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (guideWindow != null && guideWindow.isShowing()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                guideWindow.dismiss();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true;
            }
        }
        boolean result = false;
        if (keyListener != null) {
            result = keyListener.onKey(null, keyCode, event);
        }
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyListener != null) {
            result = keyListener.onKey(null, keyCode, event);
        }
        if (!result) {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Any touch first tries to close a guide, and that touch is then consumed. Events the gesture
     * detector does not claim reach the normal dispatch, and therefore the WebView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean result = false;
        if (guideWindow != null && guideWindow.dismiss()) {
            return true;
        }
        if (gestureDetector != null) {
            result = gestureDetector.onTouchEvent(ev);
        }
        if (!result) {
            result = super.dispatchTouchEvent(ev);
        }

        return result;
    }

    /**
     * Back with the immersive menu open closes the menu and posts SavedStateCreator after 100 ms,
     * and the event is consumed. Otherwise mControl's windows get the key first, and only
     * unhandled keys reach the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean result = true;

        if(mControl.isShowing(WindowUtil.ID_WINDOW_MENU)
                && DeviceInfor.isCanImmersive(getApplicationContext())
                && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mControl.dissmiss(WindowUtil.ID_WINDOW_MENU);
            mHandler.postDelayed(new SavedStateCreator(this), 100);
            return result;
        }

        if (!mControl.dispathKey(event))
            result = super.dispatchKeyEvent(event);
        return result;

    }


    /**
     * Every orientation request is checked against the configuration: direction 0 forces portrait,
     * 1 forces landscape, and any other value keeps the requested orientation.
     */
    @Override
    public void setRequestedOrientation(int orientation) {
        int screenDirection = ConfigMgr.getInstance().getReadConfig().mScreenDirection;
        switch (screenDirection) {
            case 0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 1:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                break;
        }

        super.setRequestedOrientation(orientation);
    }

    /**
     * Saves the scroll position and stops the opening thread, then sets result code 4 unless
     * resultPending is set.
     */
    private void finishReading() {
        if (book != null) {
            book.saveBook(bookView, bookView.getScrollXPercent(),
                    bookView.getScrollYPercent());
            book.stopOpenThread();
        }

        if (resultPending == false) {
            setResult(4);
            resultPending = false;
        }
    }


    /**
     * Maps guide ids to message codes: 3 uses 1001 and 12 uses 1002. Other ids do nothing.
     */
    private void showGuide(int guidId) {
        switch (guidId) {
            case 3:
                tryShowGuide(guidId, 1001);
                break;
            case 12:
                tryShowGuide(guidId, 1002);
                break;
        }
    }

    /**
     * When GuideUtil does not show this guide, any guide window still open is closed.
     */
    private void tryShowGuide(int type, int msg) {
        if (!GuideUtil.showGuide(type, msg)) {
            dismissGuide();
        }
    }

    private void dismissGuide() {
        if (guideWindow != null) {
            guideWindow.dismiss();
            guideWindow = null;
        }
    }

    private void onGuideEvent(int msg) {
    }


    /**
     * On return from the write-settings screen, writes the pending timeout if the grant was given.
     * Otherwise it shows a toast and keeps the write pending, so onPause and onResume skip their
     * timeout writes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_WRITE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    try {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, customScreenTimeout);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                    customTimeoutActive = false;
                } else {
                    APP.showToast(R.string.setting_write_no_grant);
                    customTimeoutActive = true;
                }
                break;
        }
    }

    /**
     * Returns the book's isObjectReady answer for the current view.
     */
    public boolean clearCurrentActivity() {
        return book.isObjectReady(bookView);
    }
}
