/*
 * Hosts the four bottom-bar tabs and their fragments and runs startup work. onCreate builds the
 * TabInfo table, the views and the navigation, then shows tab 0 and wires the shelf fragment to a
 * ShelfOrderHandler. After that it reads the intent extras, reports version state, requests remote
 * config and loads ads. selectTab is the path for every tab switch: navigation clicks, idle
 * handlers, messages and receivers all reach it, and it records currentTab, which the key,
 * save-state and tab-query methods read. Handler messages go first to tab switches and ad or
 * update actions, then to the shelf handler, then to the current fragment and the book store
 * manager.
 */
package com.torbedor.iReader.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.bookdetail2.BaseBackFragment;
import app.bookdetail2.CartoonHomeFragment;
import app.bookdetail2.HomePageFragment;
import app.bookshelf.BookShelfFragment;
import app.bookshelf.UserCenterFragment;
import app.bookshelf.builtin.PopupDetail;
import app.bookshelf.fetch.ShelfOrderHandler;
import app.dialog.tip.DialogTipManager;
import app.dialog.tip.FragmentUtils;
import app.invite.InviteManager;
import app.usage.UseTimeTracker;
import http.HttpsClient;
import logging.ErrorLogger;
import update.UpdateManager;

import com.vellelor.iReader.ui.activity.SelectBook.InitialBookManager;
import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;
import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.jhq.fenai.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.msg.channel.ChannelManager;
import com.torbedor.iReader.Platform.msg.channel.MessageChannel;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.LaunchStateManager;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookshelf.ui.BookshelfUrlRouter;
import com.torbedor.iReader.home.view.ReadPointNavigationView;
import com.torbedor.iReader.messageCenter.RedPointManager;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.online.GooglePlayPayManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends FragmentActivityBase implements HomeTabCallback, HomeMessageHandler {

    /**
     * These are indices into tabs[] and the bottom menu; NavigationItemListener and the idle
     * handlers use the literals 0 to 3 for the same positions.
     */
    private static final int TAB_SHELF = 0;
    private static final int TAB_STORE = 1;
    private static final int TAB_FOUND = 2;
    private static final int TAB_MINE = 3;

    /**
     * Static, so it outlives the instance. selectTab writes it; onKeyDown, onSaveInstanceState,
     * isTabSelected and isBookshelfReady read it.
     */
    public static int currentTab = 0;

    /**
     * onHandleMessage offers messages to this handler first; initFirstFragment attaches it to the
     * shelf fragment.
     */
    private ShelfOrderHandler messageDispatcher = new ShelfOrderHandler(mHandler);
    private BookShelfFragment shelfFragment;
    /**
     * Holds one fragment per class, filled lazily by createFragment. switchFragment shows a cached
     * entry, or creates one when the class is absent.
     */
    HashMap<Class, BaseBackFragment> fragmentMap = new HashMap<>();

    private BroadcastReceiver langReceiver;
    private BroadcastReceiver goToShelfReceiver;

    /**
     * initTabs fills four entries, so selectTab accepts only 0 to 3; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    TabInfo[] tabs = new TabInfo[4];

    ReadPointNavigationView navigationView;
    private ViewGroup contentLayout;

    private BaseBackFragment currentFragment;
    /**
     * Counts back presses toward exit; exitOnBackPress reads it and onResume resets it to 0.
     */
    int backPressCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        APP.mainHandler = getHandler();
        initTabs();
        mIsInitBaseStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main_layout);
        SystemBarUtil.setMainStatusBarTransparent(this);
        setGuestureEnable(false);
        // Order matters here. initViews finds navigationView, which initNavigation and selectTab
        // use, and initFirstFragment creates the shelf fragment before handleIntentExtras or the
        // router can switch tabs.
        initViews();
        initNavigation();
        initFirstFragment();
        initDefaults();
        registerLangReceiver();
        registerGoToShelfReceiver();
        handleIntentExtras();
        // onNewIntent repeats this routing for intents that arrive later.
        BookshelfUrlRouter.routeIntent(this, getIntent());
        reportVersionTask();
        fetchRemoteConfig();
        loadAds();
        reportCrashUser();
        // Registers FacebookLinkListener with com.facebook.applinks.a_2.a; its callback opens the
        // link on the UI thread.
        com.facebook.applinks.a_2.a(this, new FacebookLinkListener(this));
    }


    private void reportCrashUser() {
        try {
            String accountId = Account.getInstance().getUserName();
            // Bugly gets the user id only when the name is non-empty; any exception is logged and
            // startup continues.
            if (!TextUtils.isEmpty(accountId)) {
                CrashReport.setUserId(accountId);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSysStatusBar();
        BEvent.umOnPageResume(this);
        // Coming back to the screen restarts the two-press exit sequence.
        backPressCount = 0;
        DialogTipManager.showTip();
        UpdateManager.autoCheckUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPagePause(this);
    }

    /**
     * Initial books are fetched only once, guarded by "hasShowSetSex", which is set right after.
     */
    private void initDefaults() {
        boolean hasShown = SPHelper.getInstance().getBoolean("hasShowSetSex", false);
        if (!hasShown) {
            InitialBookManager.fetchInitialBooks();
            SPHelper.getInstance().setBoolean("hasShowSetSex", true);
            // The starter-book guide answers with request 16 (onActivityResult).
            startActivityForResult(new Intent(this, SelectBookActivity.class).putExtra("isFirstLaunch", true), 16);
        }
    }

    /**
     * The receiver is kept in a field so unregisterGoToShelfReceiver can remove it; the null check
     * there turns a second unregister into a no-op.
     */
    private void registerGoToShelfReceiver() {
        goToShelfReceiver = new GoToShelfReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torbedor.iReader.ui.go_to_bookshelf");
        LocalBroadcastManager.getInstance(this).registerReceiver(goToShelfReceiver, filter);
    }

    private void unregisterGoToShelfReceiver() {
        if (goToShelfReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(goToShelfReceiver);
            goToShelfReceiver = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent.
        setIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Each flag is tested separately, so several can act on one intent. For example,
            // isExit together with openStore finishes, posts KillProcessTask and still queues the
            // store switch.
            if (bundle.getBoolean("isExit")) {
                finish();
                // The kill is posted to the handler, so it runs after finish returns.
                mHandler.post(new KillProcessTask(this));
            }
            if (bundle.getBoolean("isRestart")) {
                finish();
                Intent restart = new Intent(this, WelcomeActivity.class);
                startActivity(restart);
            }
            if (bundle.getBoolean("openShelf")) {
                // The idle handler delays the tab switch until the main queue has no pending
                // messages; each one runs once.
                Looper.myQueue().addIdleHandler(new OpenShelfIdleHandler(this));
            }
            if (bundle.getBoolean("openStore")) {
                Looper.myQueue().addIdleHandler(new OpenStoreIdleHandler(this));
            }
        }
        APP.setCurrActivity(this);
        BookshelfUrlRouter.routeIntent(this, intent);
        InviteManager.handleDeepLink(intent);
    }

    private void handleIntentExtras() {
        Intent intent = getIntent();
        // LangSettingReceiver restarts this activity with this extra set. The action broadcast
        // here differs from the one that receiver listens for, so it does not trigger another
        // restart.
        if (intent.getBooleanExtra("lang_setting_finish", false)) {
            APP.showToast(getResources().getString(R.string.language_set_sccuess_tip));
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.torbedor.iReader.setting.finish_activity_lang"));
        }
        if (intent.getBooleanExtra("shake_to_book_store", false)) {
            selectTab(TAB_STORE);
        }
    }

    private void registerLangReceiver() {
        langReceiver = new LangSettingReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torbedor.iReader.setting.finish_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(langReceiver, filter);
    }

    private void unregisterReceivers() {
        if (langReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(langReceiver);
            langReceiver = null;
        }
        unregisterGoToShelfReceiver();
    }

    /**
     * switchFragment instantiates each entry's fragment class; the tag is the analytics label used
     * by selectTab and NavigationItemListener.
     */
    private void initTabs() {
        tabs[TAB_SHELF] = new TabInfo(
                R.string.home_bottom_shelf, R.drawable.home_shelf_select, BookShelfFragment.class, "shelf");
        tabs[TAB_STORE] = new TabInfo(
                R.string.home_bottom_store, R.drawable.home_store_select, HomePageFragment.class, "store");
        tabs[TAB_FOUND] = new TabInfo(
                R.string.select_book_comic, R.drawable.home_cartoon_select, CartoonHomeFragment.class, "cartoon");
        tabs[TAB_MINE] = new TabInfo(
                R.string.home_bottom_user, R.drawable.home_my_select, UserCenterFragment.class, "me");
    }

    private void initViews() {
        navigationView = findViewById(R.id.home_bottom_content);
        navigationView.setItemIconTintList(null);
        contentLayout = findViewById(R.id.home_layout);
        // On KitKat and later the top spacer view is shown with height IMenu.MENU_HEAD_HEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topView = findViewById(R.id.bookShelf_head_top_view);
            topView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = IMenu.MENU_HEAD_HEI;
            topView.setLayoutParams(params);
        }

        // RedDotListener updates the bar's red dot whenever RedPointManager reports a new count.
        RedPointManager.getInstance().setChangeListener(new RedDotListener(this));
    }

    private void initNavigation() {
        navigationView.setOnNavigationItemSelectedListener(new NavigationItemListener(this));
        navigationView.disableShiftingMode();
    }

    private void initFirstFragment() {
        // The lookup below depends on selectTab(0) having just created the shelf fragment and put
        // it in fragmentMap.
        selectTab(0);
        shelfFragment = (BookShelfFragment) fragmentMap.get(BookShelfFragment.class);
        messageDispatcher.attachView(shelfFragment);
        shelfFragment.setShelfOrderHandler(messageDispatcher);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onRestoreInstanceState passes this value back to selectTab; getInt returns 0 when the
        // key is missing, which selects the shelf.
        outState.putInt("position", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("position");
            selectTab(position);
        }
    }

    void selectTab(int tab) {
        currentTab = tab;
        navigationView.selectItem(tab);
        BEvent.gaEvent("homepage", "tabbar", tabs[tab].tag, null);
        // The launch state is 1 only for the store tab; for example, selectTab(3) sets 0.
        int state = 0;
        if (tab == 1) {
            state = 1;
        } else {
            state = 0;
        }
        LaunchStateManager.setLaunchState(state);
        showFragment(tabs[tab].fragmentClass);
    }

    private void showFragment(Class cls) {
        switchFragment(cls);
    }

    /**
     * Builds the fragment through the class's no-argument constructor, caches it in fragmentMap,
     * adds it to the activity under its simple class name and makes it currentFragment. Only the
     * store fragment gets arguments, from BookStoreFragmentManager. On any exception the error is
     * logged and null is returned; the map entry stays set if the failure came after put.
     */
    private BaseBackFragment createFragment(Class cls) {
        BaseBackFragment fragment = null;
        try {
            fragment = (BaseBackFragment) cls.newInstance();
            // It starts with the visible hint off; switchFragment signals visibility through
            // onLoadStateChanged.
            fragment.setUserVisibleHint(false);
            fragmentMap.put(cls, fragment);
            if (cls.equals(HomePageFragment.class)) {
                fragment.setArguments(BookStoreFragmentManager.getInstance().getStoreArgs());
            }
            FragmentUtils.addFragment(this, fragment, cls.getSimpleName());
            currentFragment = fragment;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            fragment = null;
        }
        return fragment;
    }

    /**
     * Walks all four tabs. The matching class is shown from fragmentMap or created, and every
     * other cached fragment is hidden and told onLoadStateChanged(false). Afterwards the shown
     * fragment gets onLoadStateChanged(true).
     */
    private void switchFragment(Class cls) {
        BaseBackFragment willShowFragment = null;
        for (TabInfo info : tabs) {
            BaseBackFragment fragment = fragmentMap.get(info.fragmentClass);
            if (info.fragmentClass.equals(cls)) {
                if (fragment != null) {
                    FragmentUtils.showFragment(this, fragment);
                    currentFragment = fragment;
                    willShowFragment = fragment;
                } else {
                    fragment = createFragment(cls);
                    // A freshly created BookShelfFragment is left out of the
                    // onLoadStateChanged(true) call, while newly created fragments of the other
                    // tabs get it; a failed creation gives null, so nothing is signalled.
                    if (fragment instanceof BookShelfFragment) {
                        willShowFragment = null;
                    } else {
                        willShowFragment = fragment;
                    }
                }
            } else if (fragment != null) {
                FragmentUtils.hideFragment(this, fragment);
                fragment.onLoadStateChanged(false);
            }
        }
        if (willShowFragment != null) {
            willShowFragment.onLoadStateChanged(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While message 3 is pending, back removes it and cancels the progress dialog, and nothing
        // further handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mHandler.hasMessages(3)) {
            mHandler.removeMessages(3);
            cancelProgressDialog();
            return true;
        }
        // Key events are offered in this order: the book store manager, then the shelf fragment
        // when the shelf tab is current, then back-to-exit. The first one to return true consumes
        // the event.
        if (BookStoreFragmentManager.getInstance().dispatchKeyEvent(keyCode, event)) {
            return true;
        }
        if (currentTab == TAB_SHELF && shelfFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Runnable exitResetTask = new HomeResetTask(this);

    /**
     * The first press shows the toast and schedules exitResetTask after 3000 ms. Any later press
     * removes that task, saves the current usage session and exits. For example, count 0 to 1
     * shows the toast, and 1 to 2 exits.
     */
    private void exitOnBackPress() {
        backPressCount++;
        LOG.I("home", backPressCount + "");
        if (backPressCount == 1) {
            APP.showToast(R.string.app_exist);
            mHandler.postDelayed(exitResetTask, 3000);
        } else {
            mHandler.removeCallbacks(exitResetTask);
            UseTimeTracker.getInstance().appendCurrentSession();
            APP.exitApp();
        }
    }

    @Override
    protected void onHandleMessage(Message m) {
        switch (m.what) {
            // Messages 1000002 and 1000006 switch to shelf and store, 1111113 shows the update
            // dialog, and 1111115 loads the reward ad (sent by loadAds or LoadAdTask). These cases
            // return without further dispatch.
            case 1000002:
                selectTab(TAB_SHELF);
                return;
            case 1000006:
                selectTab(TAB_STORE);
                return;
            case 1111113:
                UpdateManager.showUpdateDialog(this);
                return;
            case 1111115:
                AdManager.loadRewardAd(this);
                return;
            default:
                break;
        }
        // Other messages go to the shelf order handler; only when it returns false do they reach
        // the current fragment and then BookStoreFragmentManager.
        if (messageDispatcher.handleShelfMessage(m)) {
            return;
        }
        currentFragment.handleMessage(m);
        BookStoreFragmentManager.getInstance().dispatchMessage(m);
    }

    @Override
    protected void onStart() {
        // Reports when the fragment controller saved in onDestroy is still the same object
        try {
            // Reads the field named mFragments through Util.getField and compares its hash with
            // the one onDestroy stored in IreaderApplication.pendingCount; equal values send an
            // analytics event. A stored 0 counts as nothing stored, and the check runs before
            // super.onStart.
            Object mFragments = Util.getField(this, "mFragments");
            if (mFragments != null && IreaderApplication.pendingCount != 0) {
                if (mFragments.hashCode() == IreaderApplication.pendingCount) {
                    BEvent.gaEvent("NativeStoreActivity", "FragmentController", "hashCode=" + IreaderApplication.pendingCount, null);
                }
            }
            IreaderApplication.pendingCount = 0;
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Object mFragments = Util.getField(this, "mFragments");
            if (mFragments != null) {
                // Stores the hash for the next HomeActivity onStart to compare; onStart clears it
                // after one comparison.
                IreaderApplication.pendingCount = mFragments.hashCode();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        DialogTipManager.dismissTip();
        unregisterReceivers();
    }

    /**
     * Writes the fixed version string to two preference keys and chooses the popup flag, "Y" or
     * "N", that is sent through ChannelManager. Stored flag 3 sends "N". A changed version with a
     * valid login stores flag 1 and sends "Y"; without a login it sends "N". On a later run with
     * flag 1, the result is "N" when config "10oduf" is non-empty and "Y" otherwise; flag 0 sends
     * "N".
     */
    private void reportVersionTask() {
        final String iReader_version = "iReader_version";
        final String iReader_version_task_use = "iReader_version_task_use";
        final String oldUsrAndFirstShow = "oldUsrAndFirstShow";

        String useTaskVersion = SPHelper.getInstance().getString(iReader_version_task_use, "");
        // When the stored task value is not the fixed string, MessageChannel gets message "9" and
        // the value is saved, so this happens only when the stored value differs.
        boolean needResetChannel = !useTaskVersion.equals("340044");
        if (needResetChannel) {
            MessageChannel.getInstance().sendMessage(String.valueOf(9));
            SPHelper.getInstance().setString(iReader_version_task_use, "340044");
        }

        String version = SPHelper.getInstance().getString(iReader_version, "");
        boolean newUser = !version.equals("340044");
        // Stored only once read, so the first start of this version counts as new.
        SPHelper.getInstance().setString(iReader_version, "340044");
        int oldAndFirstFlag = SPHelperTemp.getInstance().getInt(oldUsrAndFirstShow, 0);
        // Any flag with both low bits set, such as 3 or 7, sends "N" here.
        if ((oldAndFirstFlag & 3) == 3) {
            ChannelManager.getInstance().sendPopup(getApplicationContext(), new PopupDetail(), "N");
            ChannelManager.getInstance().flush();
        } else {
            if (newUser) {
                if (Account.getInstance().isLoginValid()) {
                    // This is the only write of the flag in this method, and it sets 1.
                    SPHelperTemp.getInstance().setInt(oldUsrAndFirstShow, 1);
                    ChannelManager.getInstance().sendPopup(getApplicationContext(), new PopupDetail(), "Y");
                } else {
                    ChannelManager.getInstance().sendPopup(getApplicationContext(), new PopupDetail(), "N");
                }
            } else {
                if (oldAndFirstFlag == 0) {
                    ChannelManager.getInstance().sendPopup(getApplicationContext(), new PopupDetail(), "N");
                } else if ((oldAndFirstFlag & 3) == 3) {
                    ChannelManager.getInstance().sendPopup(getApplicationContext(), new PopupDetail(), "N");
                } else if ((oldAndFirstFlag & 1) == 1) {
                    String firstToBook = MessageChannel.getInstance().getConfig("10oduf");
                    if (!TextUtils.isEmpty(firstToBook)) {
                        ChannelManager.getInstance().sendPopup(getApplicationContext(), new PopupDetail(), "N");
                    } else {
                        ChannelManager.getInstance().sendPopup(getApplicationContext(), new PopupDetail(), "Y");
                    }
                }
            }
            // Flushed on every branch except the one above, including flag values that send no
            // popup.
            ChannelManager.getInstance().flush();
        }

    }


    private void fetchRemoteConfig() {
        int netType = DeviceInfor.getNetType(APP.getAppContext());
        // With no network (-1) no request is made, so ConfigResponseListener never runs.
        if (netType == -1) return;
        String requesturl = "https://api.bookapp.example/common/config";
        HttpsClient httpsConnection = new HttpsClient(new ConfigResponseListener(this));
        String mTimestamp = String.valueOf(System.currentTimeMillis());
        String param = URL.buildCommonParams();
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", mTimestamp);
        // The signature hashes only the sorted timestamp parameter; the same timestamp also goes
        // in X-ZY-Timestamp.
        String sign = Security.hash(Util.getSortedParamStr(params));
        Map<String, String> headerParam = new HashMap<>();
        headerParam.put("X-ZY-Sign", sign);
        headerParam.put("X-ZY-Client", param);
        headerParam.put("X-ZY-Timestamp", mTimestamp);
        httpsConnection.sendGet(requesturl, headerParam);
    }

    private void loadAds() {
        // When debugFlag is set, the ad message is sent at once. Otherwise LoadAdTask first
        // initialises the AdMob SDK on a new thread and then sends the same message.
        if (IreaderApplication.debugFlag) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1111115);
            }
        } else {
            new Thread(new LoadAdTask(this)).start();
        }
    }

    /**
     * Called through RefreshStoreTask after a config reply with code "0"; the store fragment gets
     * message 0 only if it and its handler already exist.
     */
    final void refreshStore() {
        ChannelManager.getInstance().refresh();
        BaseBackFragment fragment = fragmentMap.get(tabs[TAB_STORE].fragmentClass);
        if (fragment != null && fragment.handler != null) {
            fragment.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After result 16, the tip is shown again and a non-empty "appflyer_jump_book_id" opens
        // that book through BookStoreFragmentManager; 8193 is handed to GooglePlayPayManager.
        if (requestCode == 16) {
            DialogTipManager.showTip();
            String bookID = SPHelper.getInstance().getString("appflyer_jump_book_id", "");
            if (!TextUtils.isEmpty(bookID)) {
                setCurrAcvitity();
                BookStoreFragmentManager.getInstance().startFragmentFromView(bookID, null, null, null, false, null);
            }
        } else if (requestCode == 8193) {
            GooglePlayPayManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        onHandleMessage(msg);
    }

    @Override
    public boolean isTabSelected() {
        return currentTab == TAB_SHELF;
    }

    /**
     * True only on the store tab (1); GoToShelfReceiver checks it.
     */
    @Override
    public boolean isBookshelfReady() {
        return currentTab == TAB_STORE;
    }

    @Override
    public void setTabSelected(boolean selected) {
        // Only true has an effect, and it selects tab 1; false is ignored.
        if (selected) {
            selectTab(1);
        }
    }
}
