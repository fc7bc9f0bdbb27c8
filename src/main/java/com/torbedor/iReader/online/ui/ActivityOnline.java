/*
 * Runs the online store screen, which shows a web view inside a cover container along with a title
 * bar, a top tab strip and an optional popup window, and moves between preloaded URLs selected by
 * a navigation index. The launch intent or a later new intent picks either a URL or a navigation
 * index. Both routes end in loadUrlWithReset or loadNaviUrl, which reset the active web view, load
 * the page and refresh the cover view. Handler messages, activity results and callbacks from the
 * cover controller and the common window manager start further loads and run the popup, login,
 * recharge and avatar-upload flows. Back presses move through the popup history, the cover
 * controller, the web history and a stored back action before the screen finishes. Fields such as
 * naviIndex, currentUrl, paused and stopped hold state that these paths share.
 */
package com.torbedor.iReader.online.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.AbsDownloadWebView;
import com.torbedor.iReader.bookCityWindow.ActivityMessageListener;
import com.torbedor.iReader.bookCityWindow.CommonWindow;
import com.torbedor.iReader.bookCityWindow.CommonWindowConfig;
import com.torbedor.iReader.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.bookCityWindow.DualActionCallback;
import com.torbedor.iReader.bookCityWindow.MaskChangeListener;
import com.torbedor.iReader.bookCityWindow.UrlCallback;
import com.torbedor.iReader.bookCityWindow.WindowWebView;
import com.torbedor.iReader.fileDownload.DownloadReceiver;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.thirdplatform.push.PushBookInfo;
import com.torbedor.iReader.thirdplatform.push.PushNotifier;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEdit;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import logging.ErrorLogger;
import app.image.StringUtils;
import download.DownloadRecordStore;
import http.HttpApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the cover controller's listener so that the controller can report web view swaps, URL
 * changes, login requests and back requests to this activity.
 */
public class ActivityOnline extends ActivityOnlineBase implements OnlineCoverController.OnlineControllerListener {
   /**
    * Navigation indexes into URL.PRELOAD_URLS. A naviIndex extra of -1 hides the top tab, while
    * selectNavi and loadNaviUrl map -1 to index 0.
    */
   public static final int NAVI_NONE = -1;
   public static final int NAVI_STORE = 0;
   public static final int NAVI_CHANNEL = 1;
   public static final int NAVI_RANK = 2;
   public static final int NAVI_TASK = 3;
   public static final int NAVI_GIFT = 4;
   public static final int NAVI_USER = 5;
   private static final int DEFAULT_NAVI_INDEX = 2;
   /**
    * Static, so it is shared by every instance. It is set to true on each loadUrl2 call.
    */
   public static boolean urlLoaded = false;
   static boolean needClearHistory;
   String backUrl;
   boolean showBack;
   boolean hasBackUrl;
   boolean isSubPage;
   private OnlineCoverViewContainer coverContainer;
   private WindowManager windowManager;
   private CustomWebView defaultWebView;
   private OnlineCoverView coverView;
   protected OnlineCoverController coverController;
   protected View searchIcon;
   protected View editIcon;
   protected View rightTextView;
   protected OnlineTitleBar titleBar;
   private HorizontalScrollView topTabView;
   /**
    * Navigation index that handleBackPress loads once in place of finishing. It is reset to -1
    * after use, and -1 means finish.
    */
   private int backAction;
   private int naviIndex;
   /**
    * Stored by startTask and showProgressDialog. cancelProgressDialog passes cancelExtra to this
    * callback.
    */
   private APP.CancelCallback cancelCallback;
   private Object cancelExtra;
   /**
    * URL for the recharge screen that message 627 opens. reFeeWaiting and reFeeAllowed decide
    * whether a cancelled result for request 4096 posts 627 again.
    */
   String reFeeUrl;
   boolean reFeeWaiting;
   boolean reFeeAllowed;
   /**
    * True between onPause and onResume. onKeyDown consumes every key without acting while it is
    * set.
    */
   boolean paused;
   /**
    * Once set from the hideRightIcon extra, setRightIconVisible ignores requests to make the
    * search icon VISIBLE.
    */
   private boolean rightIconHidden;
   private boolean hideRightIconRequested;
   /**
    * While true, showTitleBarIcons leaves the search icon alone so that it never appears next to
    * the edit icon.
    */
   private boolean editIconShown;
   private boolean rightBookStore;
   private boolean showRightIcon;
   /**
    * 0 means no tracked page, 1 means the URL starts with the task page prefix, and 2 means the
    * gift center prefix. It selects the analytics page name in onResume and onPause.
    */
   private int pageType;
   /**
    * The current common window and its web view. showCommonWindow creates them and registers the
    * window with CommonWindowManager under id 2. They are not cleared when the window is removed,
    * so callers also check isShown.
    */
   CommonWindow popupWindow;
   WindowWebView popupWebView;
   private View.OnClickListener tabClickListener;
   private WebEventListener webEventListener;
   /**
    * Set by onLoginRequired. A successful result for request 28672 consumes it and then reloads
    * the navigation page and opens the cart cover.
    */
   private boolean loginRequested;
   /**
    * True from onStop until the next onResume. shouldInterceptBack returns it, which makes message
    * 627 only pause downloads instead of opening the recharge screen.
    */
   private boolean stopped;
   /**
    * Last URL passed through loadUrl2 or taken from the launch intent. maybeLoadLogin reads the
    * user name from it.
    */
   String currentUrl;
   private ActivityMessageListener messageListener;
   private UrlCallback urlListener;
   private DualActionCallback dualActionListener;
   private MaskChangeListener maskChangeListener;
   /**
    * Makes sure the online_discover preference is written at most once per activity instance.
    */
   private boolean discoverFlagSet;

   /**
    * Each listener is built once and bound to this activity, so onResume can register the same
    * instances again after finish has cleared them from CommonWindowManager.
    */
   public ActivityOnline() {
      this.backAction = -1;
      this.naviIndex = 0;
      this.cancelCallback = null;
      this.cancelExtra = null;
      this.reFeeAllowed = true;
      this.rightIconHidden = false;
      this.hideRightIconRequested = false;
      this.editIconShown = false;
      this.showRightIcon = false;
      this.pageType = 0;
      this.tabClickListener = new TabClickListener(this);
      this.webEventListener = new OnlineWebEventListener(this);
      this.messageListener = new ReadingMessageListener(this);
      this.urlListener = new UrlResponseListener(this);
      this.dualActionListener = new CommonWindowListener(this);
      this.maskChangeListener = new MaskStateListener(this);
   }

   /**
    * Dispatches on msg.what and passes any unlisted code to the base class.
    */
   @Override
   protected void onHandleMessage(Message msg) {
      switch(msg.what) {
      // Codes 112 and 119 both close the progress dialog and show a failure toast.
      case 112:
         this.hideProgressDialog();
         APP.showToast(APP.getString(com.jhq.fenai.R.string.chapter_accept_fail));
         break;
      case 119:
         this.hideProgressDialog();
         APP.showToast(APP.getString(com.jhq.fenai.R.string.pack_accept_fail));
         break;
      // The URL is the string form of obj and the navigation index comes from arg1.
      case 173:
         String url = String.valueOf(msg.obj);
         this.loadUrlAndNavi(url, msg.arg1);
         break;
      // Reloads the stored config and applies its reader skin to the app theme again.
      case 621:
         ConfigMgr.getInstance().reload();
         APP.mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
         break;
      case 622:
         this.openFeedback();
         break;
      // Acts only when a recharge URL is set and the device code is not -1. When the activity is
      // stopped it just pauses downloads. Otherwise it also starts ActivityReFee for request 4097
      // and applies the slide-in animation to the parent activity when this one is embedded.
      case 627:
         Activity activity = this;
         APP.hideProgressDialog();
         if(!TextUtils.isEmpty(this.reFeeUrl) && Device.getDeviceCode() != -1) {
            if(this.shouldInterceptBack()) {
               DownloadRecordStore.getInstance().pause();
            } else {
               if(this.getParent() != null) {
                  activity = this.getParent();
               }

               DownloadRecordStore.getInstance().pause();
               Intent intent = new Intent(activity, ActivityReFee.class);
               intent.putExtra("url", this.reFeeUrl);
               this.startActivityForResult(intent, 4097);
               Util.overridePendingTransition(activity, com.jhq.fenai.R.anim.slide_in_bottom_500, 0);
            }
         }
         break;
      // Throwable is caught so that a malformed payload is logged and does not escape the handler.
      case 635:
         try {
            if(msg.obj != null && msg.obj instanceof String && !TextUtils.isEmpty((String)msg.obj)) {
               String targetUrl = (String)msg.obj;
               this.loadUrlWithReset(targetUrl);
            }
         } catch (Throwable e) {
            ErrorLogger.log(e);
         }
         break;
      // obj is cast to PushBookInfo, so an object of another type throws a ClassCastException,
      // which is caught and logged.
      case 3005:
         try {
            if(msg.obj != null) {
               PushBookInfo bookInfo = (PushBookInfo)msg.obj;
               PushNotifier.getInstance().downloadBooks(bookInfo);
            }
         } catch (Exception e) {
            ErrorLogger.log(e);
         }
         break;
      // Posts the same payload again as message 3005 after 500 ms, so the book download starts
      // later.
      case 3006:
         if(msg.obj != null) {
            APP.sendMessageDelay(3005, msg.obj, 500L);
         }
         break;
      // Codes 10003 and 10004 carry JSON strings that open or close the popup window.
      case 10003:
         this.showCommonWindow((String)msg.obj);
         break;
      case 10004:
         this.handleWindowClose((String)msg.obj);
         break;
      // Fetches only when arg1 is the task ad type and an ad of that type is cached. The cached ad
      // id is appended to the record URL, and a progress dialog stays up while the fetch runs.
      case 11000001:
         if(msg.arg1 == AdManager.TYPE_TASK && AdManager.hasAd(AdManager.TYPE_TASK)) {
            APP.showProgressDialog(APP.getString(com.jhq.fenai.R.string.progressing));
            AdManager.fetchAd("https://api.bookstore.example/activity/ad/record?ad_id=" + AdManager.adCache.get(AdManager.TYPE_TASK).adId, AdManager.TYPE_TASK);
         }
         break;
      // Reloads the task page with ad_loaded set from the cache. For example, a cached task ad
      // whose isAvailable returns true produces a URL ending in ad_loaded=true, and a missing ad
      // produces ad_loaded=false.
      case 11000002:
         APP.showToast(com.jhq.fenai.R.string.ad_voucher_get_success);
         boolean adLoaded = AdManager.hasAd(AdManager.TYPE_TASK) && AdManager.adCache.get(AdManager.TYPE_TASK).isAvailable();
         this.getWebView2().loadUrl(URL.appendURLParam("http://abs.bookstore.example/site/app/app.php?ca=Task.Index&ad_loaded=" + adLoaded));
         break;
      case 11000003:
         APP.showToast(com.jhq.fenai.R.string.ad_voucher_unlock_fail);
         break;
      // Calls the _loginback function that the current page defines.
      case 13000003:
         this.getWebView2().loadUrl("javascript:_loginback()");
         break;
      default:
         super.onHandleMessage(msg);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.windowManager = (WindowManager)this.getSystemService("window");
      this.setContentView(com.jhq.fenai.R.layout.online);
      // Starts from the app's saved scene id. A naviIndex extra read later overrides it.
      this.naviIndex = APP.getSceneId();
      int initialNaviIndex = this.naviIndex;
      Bundle extras = this.getIntent().getExtras();
      AccountApiBase.prepare();
      this.coverContainer = (OnlineCoverViewContainer)this.findViewById(com.jhq.fenai.R.id.online_external_frame);
      this.coverController = new OnlineCoverController(this, this.coverContainer);
      this.coverController.setListener(this);
      String url = "";
      // A url extra sets both currentUrl and pageType. pageType is chosen by prefix: the task URL
      // gives 1, the gift center URL gives 2, and any other URL leaves 0.
      if(extras != null && extras.containsKey("url")) {
         url = extras.getString("url");
         this.currentUrl = url;
         if(url.startsWith("http://abs.bookstore.example/site/app/app.php?ca=Task.Index")) {
            this.pageType = 1;
         } else if(url.startsWith("http://abs.bookstore.example/site/app/app.php?ca=User_GiftCenter.Index")) {
            this.pageType = 2;
         }
      }

      // isBookStore controls both fitsSystemWindows on the container and how createCover builds
      // the cover.
      boolean isBookStore = this.getIntent().getBooleanExtra("isBookStore", false);
      this.coverContainer.setFitsSystemWindows(isBookStore);
      this.rightBookStore = this.getIntent().getBooleanExtra("isRightBookStore", false);
      this.showRightIcon = this.getIntent().getBooleanExtra("isShowRightIcon", false);
      this.coverView = this.coverController.createCover(url, true, isBookStore);
      this.topTabView = this.coverView.getTopTab();
      // This must run after topTabView is assigned, otherwise hideTopTab has nothing to hide.
      if(extras != null && extras.containsKey("naviIndex")) {
         this.naviIndex = extras.getInt("naviIndex");
         if(this.naviIndex == -1) {
            this.hideTopTab();
         }
      }

      this.titleBar = this.coverView.getTitleBar();
      this.titleBar.setIconOnClickListener(new ReloadClickListener(this));
      OnlineTitleBar bar = this.titleBar;
      // The search icon is added first and stays hidden unless the isShowRightIcon extra is true.
      this.searchIcon = bar.addRightIcon(0, 0, com.jhq.fenai.R.drawable.icon_item_title_search);
      if(!this.showRightIcon) {
         this.searchIcon.setVisibility(View.GONE);
      }

      bar = this.titleBar;
      // The edit icon starts hidden. setEditIconVisiable shows it.
      this.editIcon = bar.addRightIcon(0, 0, com.jhq.fenai.R.drawable.edit_profile_icon);
      this.editIcon.setVisibility(View.GONE);
      this.editIcon.setOnClickListener(new SpaceUrlClickListener2(this));
      // rightIconHidden is set before setRightIconVisible, so from here on the search icon can
      // never be made visible again.
      if(this.getIntent().getBooleanExtra("hideRightIcon", false)) {
         this.rightIconHidden = true;
         this.hideRightIconRequested = true;
         this.setRightIconVisible(View.GONE);
      }

      this.searchIcon.setOnClickListener(new RefreshClickListener(this));
      // The controller also serves as the URL processor of the progress web view, so loads started
      // in the page pass through it.
      this.setWebView(this.getProgressWebView().getWebView());
      this.getProgressWebView().setWebListener(this.webEventListener);
      this.getProgressWebView().setBackgroundColor(Color.WHITE);
      this.getProgressWebView().setLoadUrlProcesser(this.coverController);
      this.defaultWebView = this.getWebView2();
      this.backAction = -1;
      if(extras != null && extras.containsKey("backAction")) {
         this.backAction = extras.getInt("backAction");
         if(this.backAction < -1 && this.backAction > 3) {
            this.backAction = -1;
         }
      }

      // At creation, loading defaults to off when isload is absent, unlike onNewIntent, where it
      // defaults to on.
      boolean isLoad;
      if(extras != null && extras.containsKey("isload")) {
         isLoad = extras.getBoolean("isload");
      } else {
         isLoad = false;
      }

      // A non-empty url wins. Otherwise the preloaded URL for naviIndex is loaded.
      if(isLoad) {
         if(url != null && !url.equals("")) {
            this.loadUrlWithReset(url);
         } else {
            this.loadNaviUrl(this.naviIndex);
         }
      }

      // getString can return null here. TextUtils.isEmpty treats null like the empty string, so no
      // view is added in that case.
      String rightStr = "";
      if(extras != null) {
         rightStr = extras.getString("rightStr");
      }

      if(!TextUtils.isEmpty(rightStr)) {
         this.rightTextView = this.createRightTitleView(rightStr);
         this.titleBar.addRightView(this.rightTextView);
      }

      // Upload pending tag data saved from an earlier session
      String jsonData = SPHelperTemp.getInstance().getString("uploadSendBookData", "");
      // Runs only when saved data exists and the device code is not -1. The saved string is
      // appended to the save URL as it stands, and UploadDataHttpListener handles the response.
      if(!TextUtils.isEmpty(jsonData) && Device.getDeviceCode() != -1) {
         HttpApiClient httpClient = new HttpApiClient();
         httpClient.setListener(new UploadDataHttpListener(this));
         httpClient.fetch("http://uc.bookstore.example/smart/tag/save" + jsonData);
      }

      this.setupNavigation();
   }

   /**
    * Static helper that lets the separate listener classes reload the cover's current page.
    */
   static void reloadPage(ActivityOnline online) {
      online.getCoverView().reloadCurrentPage();
   }

   public boolean isRightBookStore() {
      return this.rightBookStore;
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      if(intent != null) {
         Bundle extras = intent.getExtras();
         if(extras != null && extras.containsKey("naviIndex")) {
            this.naviIndex = extras.getInt("naviIndex");
            if(this.naviIndex == -1) {
               this.hideTopTab();
            }
         }

         boolean isLoad = true;
         if(extras != null && extras.containsKey("isload")) {
            isLoad = extras.getBoolean("isload");
         }

         String url = "";
         if(extras != null && extras.containsKey("url")) {
            url = extras.getString("url");
         }

         if(isLoad) {
            if(url != null && !url.equals("")) {
               this.loadUrlWithReset(url);
            } else {
               this.loadNaviUrl(this.naviIndex);
            }
         }
      }

   }

   /**
    * Builds a clickable right-hand title item: a 20 sp text view inside a container with 10 dp
    * side margins, whose click runs BackClickListener2. An empty title falls back to the
    * top_bookshelf string.
    */
   private View createRightTitleView(String title) {
      TextView tv_text = new TextView(this.getApplicationContext());
      byte padding = 10;
      int paddingPx = Util.dipToPixel(this.getApplicationContext(), padding);
      LinearLayout right_container = new LinearLayout(this.getApplicationContext());
      tv_text.setTextSize(20.0F);
      tv_text.setGravity(Gravity.CENTER_VERTICAL);
      if(TextUtils.isEmpty(title)) {
         title = this.getString(com.jhq.fenai.R.string.top_bookshelf);
      }

      tv_text.setText(title);
      Resources resources = this.getResources();
      tv_text.setTextColor(resources.getColor(com.jhq.fenai.R.color.book_store_top_title_color));
      right_container.setBackgroundResource(com.jhq.fenai.R.drawable.online_title_bar_item_bg_sel);
      right_container.setOnClickListener(new BackClickListener2(this));
      right_container.setGravity(Gravity.CENTER);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = paddingPx;
      params.rightMargin = paddingPx;
      right_container.addView(tv_text, params);
      return right_container;
   }

   @Override
   public void startTask(APP.CancelCallback callback, Object extra) {
      this.cancelCallback = callback;
      this.cancelExtra = extra;
   }

   @Override
   public void setExtra(Object object) {
      this.cancelExtra = object;
   }

   @Override
   public void cancelProgressDialog() {
      this.hideProgressDialog();
      if(this.cancelCallback != null) {
         this.cancelCallback.onCancel(this.cancelExtra);
      }

   }

   @Override
   public void showProgressDialog(String message, APP.CancelCallback callback, Object extra) {
      this.showLoadingMessage(message);
      this.cancelCallback = callback;
      this.cancelExtra = extra;
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onRestart() {
      super.onRestart();
   }

   @Override
   public void onResume() {
      super.onResume();
      if(this.pageType == 1) {
         BEvent.umOnPageStart("discover_task_page");
         BEvent.umOnPageResume(this);
      } else if(this.pageType == 2) {
         BEvent.umOnPageStart("discover_gift_page");
         BEvent.umOnPageResume(this);
      }

      if(this.coverView != null) {
         this.coverView.reloadIfAccountChanged();
      }

      this.stopped = false;
      CommonWindowManager.getInstance().setJumpListener(this.messageListener);
      CommonWindowManager.getInstance().setUrlListener(this.urlListener);
      if(URL.PENDING_URL != null && !URL.PENDING_URL.equals("")) {
         this.loadUrlWithReset(URL.PENDING_URL);
         URL.PENDING_URL = "";
      }

      this.paused = false;
      DownloadRecordStore.getInstance().resume();
      this.onNaviChanged(this.naviIndex);
      this.maybeLoadLogin();
      DownloadReceiver.getInstance().setWebView(this.getWebView2());
      if(this.coverController != null) {
         this.coverController.loadPreferences();
      }

      this.coverContainer.refresh();
      BEvent.gaSendScreen("ActivityOnline");
   }

   /**
    * Same test as isCoverBusy: true only when a controller exists and it has a back target.
    */
   public boolean isCoverLoading() {
      return this.coverController == null?false:this.coverController.hasBackTarget();
   }

   public OnlineCoverView getCoverView() {
      return this.coverView;
   }

   @Override
   protected void onPause() {
      super.onPause();
      if(this.pageType == 1) {
         BEvent.umOnPageEnd("discover_task_page");
         BEvent.umOnPagePause(this);
      } else if(this.pageType == 2) {
         BEvent.umOnPageEnd("discover_gift_page");
         BEvent.umOnPagePause(this);
      }

      this.paused = true;
   }

   @Override
   public void onStop() {
      super.onStop();
      this.stopped = true;
      APP.onlineStopped = true;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      return this.mControl.dispathKey(event)?true:super.dispatchKeyEvent(event);
   }

   @Override
   public void openOptionsMenu() {
      super.openOptionsMenu();
   }

   @Override
   public boolean onMenuOpened(int featureId, Menu menu) {
      return false;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean shouldSuper = true;
      this.getParent();
      if(!this.paused && keyCode != KeyEvent.KEYCODE_MENU) {
         if(!this.paused && keyCode == KeyEvent.KEYCODE_BACK) {
            // If message 3 is still pending, back cancels it and the progress dialog instead of
            // navigating. Otherwise a web view refresh that can be cancelled takes priority over
            // leaving the page.
            if(this.mHandler.hasMessages(3)) {
               this.mHandler.removeMessages(3);
               this.onPause();
               this.cancelProgressDialog();
            } else if(this.getProgressWebView() == null || !this.getProgressWebView().cancelRefresh()) {
               this.handleBackPress();
            }
         } else {
            shouldSuper = super.onKeyDown(keyCode, event);
         }
      }

      return shouldSuper;
   }

   public boolean isGiftNavi() {
      // Index 4 is NAVI_GIFT.
      return this.naviIndex == 4;
   }

   protected void hideTopTab() {
      if(this.topTabView != null) {
         this.topTabView.setVisibility(View.GONE);
      }

   }

   private void setupNavigation() {
   }

   /**
    * Tries each step in order and stops at the first that applies: go back in the popup web view,
    * close the popup, let the cover controller handle back, go back in the main web history, load
    * backAction, or finish. wasRestored blocks the history step.
    */
   private void handleBackPress() {
      if(this.popupWebView != null && this.popupWindow != null && this.popupWindow.isShown() && this.popupWebView.canGoBack()) {
         this.popupWebView.goBack();
      } else if(this.popupWindow != null && this.popupWindow.isShown()) {
         CommonWindowManager.getInstance().removeWindow(2, this.popupWindow);
      } else if(!this.coverController.handleBack()) {
         if(!this.getWebView2().isBackLocked() && !this.getWebView2().isBackDisabled() && this.getWebView2().canGoBack() && !this.wasRestored) {
            this.getWebView2().goBack();

            // Step over redirect entries; leave the page only when no history is left behind one
            try {
               // Example: with history A, B&redirect=true, C, back from C lands on B, which
               // carries the marker, so it goes back again to A. With only B and C, the second
               // goBack is not possible, so control falls through to backAction or finish.
               if(!this.getWebView2().copyBackForwardList().getCurrentItem().getOriginalUrl().contains("&redirect=true")) {
                  return;
               }

               if(this.getWebView2().canGoBack()) {
                  this.getWebView2().goBack();
                  return;
               }
            } catch (Exception e) {
               return;
            }
         }

         // backAction applies once and is then cleared. When finishing, the current navigation
         // index is saved as the scene id, so the next launch starts on it.
         if(this.backAction != -1) {
            this.loadNaviUrl(this.backAction);
            this.backAction = -1;
         } else {
            APP.setSceneId(this.naviIndex);
            this.wasRestored = false;
            this.finish();
         }

      }
   }

   private void onNaviChanged(int urlIndex) {
   }

   private void selectNavi(int urlIndex) {
      // -1 and any index at or beyond the length of PRELOAD_URLS both fall back to 0.
      if(urlIndex == -1 || urlIndex >= URL.PRELOAD_URLS.length) {
         urlIndex = 0;
      }

      this.naviIndex = urlIndex;
      APP.setSceneId(this.naviIndex);
      if(this.topTabView != null && this.topTabView.getVisibility() != View.GONE) {
         this.onNaviChanged(this.naviIndex);
      }

      // Changing navigation always closes any popup window.
      this.removeCommonWindow();
      // The first selection of index 3 writes the online_discover preference. discoverFlagSet
      // stops the same instance from writing it again.
      if(urlIndex == 3 && !this.discoverFlagSet) {
         SPHelperTemp.getInstance().setBoolean("online_discover", true);
         this.discoverFlagSet = true;
      }

   }

   public void loadNaviUrl(int urlIndex) {
      // The index is checked here and again in selectNavi, and the chosen preloaded URL gets the
      // common parameters added by appendURLParam.
      LOG.I("ireader2", "loadNaviURL:" + urlIndex);
      if(urlIndex == -1 || urlIndex >= URL.PRELOAD_URLS.length) {
         urlIndex = 0;
      }

      this.selectNavi(urlIndex);
      this.loadUrlWithReset(URL.appendURLParam(URL.PRELOAD_URLS[urlIndex]));
   }

   /**
    * Restores the title bar icons first and then loads, so every reset load starts with a visible
    * title bar unless the cover has a back target.
    */
   final void loadUrlWithReset(String url) {
      this.showTitleBarIcons();
      this.loadUrl2(url);
   }

   /**
    * Selects the navigation index, which also closes the popup, before loading the given URL.
    * selectNavi clamps an out-of-range index to 0.
    */
   public void loadUrlWithNavi(String url, int urlIndex) {
      this.selectNavi(urlIndex);
      this.showTitleBarIcons();
      this.loadUrl2(url);
   }

   /**
    * Records currentUrl for maybeLoadLogin, then clears the web view's state before loading so the
    * previous page's state is not carried over. The cover view is refreshed last.
    */
   protected void loadUrl2(String url) {
      this.currentUrl = url;
      urlLoaded = true;
      this.getWebView2().resetState();
      this.getWebView2().loadUrl(url);
      this.coverView.refreshCurrentWebView();
   }

   @Override
   public void finish() {
      CommonWindowManager.getInstance().setJumpListener((ActivityMessageListener)null);
      CommonWindowManager.getInstance().setUrlListener((UrlCallback)null);
      super.finish();
      Util.overridePendingTransition(this, com.jhq.fenai.R.anim.push_right_in, com.jhq.fenai.R.anim.push_right_out);
   }

   @Override
   public void finishNoAnim() {
      super.finishNoAnim();
   }

   /**
    * Unlike loadUrlWithNavi, this loads first and selects the navigation index afterwards.
    */
   private void loadUrlAndNavi(String url, int urlIndex) {
      this.loadUrlWithReset(url);
      this.selectNavi(urlIndex);
   }

   /**
    * Compares the user name that URL.getUserNameFromUrl reads from currentUrl with the signed-in
    * account. On a mismatch it reloads navigation page 0, or page 3 when on the gift tab, but only
    * if the web view needs a login reload or the gift tab is active.
    */
   private void maybeLoadLogin() {
      int naviIndex = 0;
      if(this.isGiftNavi()) {
         naviIndex = 3;
      }

      String username = URL.getUserNameFromUrl(this.currentUrl);
      if(username != null && !username.equals(Account.getInstance().getUserName())) {
         if(this.getWebView2() != null && this.getWebView2().needsLoginReload() || this.isGiftNavi()) {
            this.loadNaviUrl(naviIndex);
         }
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      try {
         switch(requestCode) {
         case 4096:
            // A cancelled recharge result posts message 627 again, but only while a retry is
            // waiting and allowed, and the waiting flag is then cleared. reFeeAllowed is set back
            // to true for every result of this request.
            if(resultCode == RESULT_CANCELED && this.reFeeWaiting && this.reFeeAllowed) {
               this.mHandler.sendEmptyMessage(627);
               this.reFeeWaiting = false;
            }

            this.reFeeAllowed = true;
            break;
         case 28672:
            Bundle extras;
            if(data != null) {
               extras = data.getExtras();
            } else {
               extras = null;
            }

            // After a successful login that onLoginRequired asked for, the flag is consumed. If a
            // token now exists, the navigation page reloads and the cart cover opens, and any
            // returned data is ignored. Any other result clears the flag.
            if(resultCode == RESULT_OK) {
               this.setupNavigation();
               if(this.loginRequested) {
                  this.loginRequested = false;
                  if(Account.getInstance().hasToken() && this.coverController != null) {
                     this.loadNaviUrl(this.naviIndex);
                     this.coverController.openCover("http://abs.bookstore.example/site/app/app.php?ca=Cart.Index&key=GW1&usr=" + Account.getInstance().getUserName());
                  }

                  return;
               }

               // A missing extras bundle becomes "" so that the gift tab check still runs. On the
               // gift tab, no action data loads the user page under navigation index 4.
               String actionJson = extras == null?"":extras.getString("data");
               if(TextUtils.isEmpty(actionJson) && this.isGiftNavi()) {
                  this.loadUrlWithNavi("http://abs.bookstore.example/site/u/p/user.php?key=1U1", 4);
                  return;
               }

               if(extras != null) {
                  this.handleActionJson(actionJson);
               }
            } else {
               this.loginRequested = false;
            }
            break;
         // Code 36864 simply reloads the active web view.
         case 36864:
            this.getWebView2().reload();
            break;
         // A successful camera result (186) opens the icon editor for request 187. From the
         // editor, result 156 returns to the camera and result 157 reloads the page after 2000 ms.
         case 186:
            if(resultCode == RESULT_OK) {
               Intent editIntent = new Intent(APP.getCurrActivity(), ActivityUploadIconEdit.class);
               editIntent.putExtra("Album", UploadIconHelper.getCameraOutputUri());
               this.startActivityForResult(editIntent, 187);
            }
            break;
         case 187:
            switch(resultCode) {
            case 156:
               this.startActivityForResult(UploadIconHelper.createCaptureIntent(this), 186);
               break;
            case 157:
               this.getHandler2().postDelayed(new ReloadTask(this), 2000L);
            }
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }

   private void openFeedback() {
      // Opens the feedback page with the common URL parameters and selects navigation index 4.
      this.loadUrlWithNavi(URL.appendURLParam("http://abs.bookstore.example/site/u/p/feedback.php?key=1U10&random=1"), 4);
   }

   private void handleActionJson(String json) {
      // Acts only when ActionType is goUrl and Url is non-empty. NavIndex "-1" opens a new online
      // screen from the current activity. Any other value is parsed as an int, so a non-numeric
      // value throws and is logged. For example, NavIndex "2" with Url u calls loadUrlWithNavi(u,
      // 2), and a missing NavIndex defaults to "0".
      if(json != null) {
         try {
            JSONObject actionInfo = new JSONObject(json);
            String action = actionInfo.optString("ActionType", "");
            String url = actionInfo.optString("Url", "");
            String navIndex = actionInfo.optString("NavIndex", "0");
            if(action.equalsIgnoreCase("goUrl") && !TextUtils.isEmpty(url)) {
               if(navIndex.equalsIgnoreCase("-1")) {
                  Activity context = APP.getCurrActivity();
                  if(context != null) {
                     Online.startOnlineURL(context, url, false);
                  }
               } else {
                  this.loadUrlWithNavi(url, Integer.parseInt(navIndex));
               }
            }
         } catch (Exception e) {
            ErrorLogger.log(e);
         }
      }

   }

   private void showCommonWindow(String msg) {
      // Builds a popup only when the manager has no windows, so at most one is opened this way at
      // a time.
      if(CommonWindowManager.getInstance().isEmpty()) {
         CommonWindowConfig item = new CommonWindowConfig();
         item.parse(msg);
         this.popupWindow = new CommonWindow(APP.getAppContext());
         boolean hasTitleBar = !StringUtils.isEmpty(item.title);
         boolean hasCloseBtn = item.showCloseBtn;
         this.popupWindow.setShowMask(item.showMask);
         this.popupWindow.setDismissByTouchMask(item.dismissByTouchMask);
         this.popupWindow.setPenetrateMask(item.penetrateMask);
         // The title bar is shown when there is either a title or a close button.
         this.popupWindow.setShowTitleBar(hasTitleBar || hasCloseBtn);
         this.popupWindow.setShowCloseBtn(hasCloseBtn);
         this.popupWindow.setSize(item.size);
         this.popupWindow.initTitle(hasTitleBar, item.title);
         this.popupWindow.setStatusListener(this.dualActionListener);
         this.popupWindow.setAnimationListener(this.maskChangeListener);
         this.popupWindow.setIClickCloseIconListener(new ShowMaskListener(this));
         this.popupWebView = this.popupWindow.getWebView();
         // Inline HTML takes priority over a URL. With neither, the popup web view loads nothing.
         if(!StringUtils.isEmpty(item.html)) {
            this.popupWebView.loadDataWithBaseURL((String)null, item.html, "text/html", "utf-8", (String)null);
         } else if(!StringUtils.isEmpty(item.url)) {
            this.popupWebView.loadUrl(item.url);
         }

         // The popup fills the content area with bottom gravity and is added with GONE visibility
         // before it is registered under id 2.
         FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         layoutParams.gravity = Gravity.BOTTOM;
         this.popupWindow.setVisibility(View.GONE);
         this.getWindow().addContentView(this.popupWindow, layoutParams);
         CommonWindowManager.getInstance().addWindow(2, this.popupWindow);
      }

   }

   private void handleWindowClose(String msg) {
      // The before_close function runs in the popup, with data as its argument when data is
      // present, before the popup is removed. The main cover then loads location if one is given,
      // otherwise it calls callback. For example, callback f with data {"a":1} loads
      // javascript:f({"a":1}). Malformed JSON is logged.
      try {
         JSONObject closeInfo = new JSONObject(msg);
         String callback = closeInfo.optString("callback", (String)null);
         String data = closeInfo.optString("data", "");
         String beforeClose = closeInfo.optString("before_close", "");
         String location = closeInfo.optString("location", "");
         if(!StringUtils.isEmpty(beforeClose) && !StringUtils.isEmpty(data)) {
            this.popupWebView.loadUrl("javascript:" + beforeClose + "(" + data + ")");
         } else if(!StringUtils.isEmpty(beforeClose)) {
            this.popupWebView.loadUrl("javascript:" + beforeClose + "()");
         }

         CommonWindowManager.getInstance().removeWindow(2, this.popupWindow);
         if(!StringUtils.isEmpty(location)) {
            this.coverController.loadUrl3(location);
         } else if(!StringUtils.isEmpty(callback) && !StringUtils.isEmpty(data)) {
            this.coverController.loadUrl3("javascript:" + callback + "(" + data + ")");
         } else if(!StringUtils.isEmpty(callback)) {
            this.coverController.loadUrl3("javascript:" + callback + "()");
         }
      } catch (JSONException e) {
         ErrorLogger.log(e);
      }

   }

   public void loadUrlFromListener(String url, boolean finishActivity) {
      // Does nothing when there is no web view. Unlike loadUrl2, it does not update currentUrl or
      // refresh the cover.
      if(this.getWebView2() != null) {
         this.showTitleBarIcons();
         this.getWebView2().resetState();
         this.getWebView2().loadUrl(url);
      }

   }

   private void removeCommonWindow() {
      // Removes the popup from the manager but leaves popupWindow set, so handleBackPress still
      // checks isShown.
      if(this.popupWindow != null) {
         CommonWindowManager.getInstance().removeWindow(2, this.popupWindow);
      }

   }

   @Override
   public void onLoginRequired() {
      this.loginRequested = true;
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("LauncherBy", LauncherByType.OnlineShop);
      this.startActivityForResult(intent, 28672);
      Util.overridePendingTransition(this, com.jhq.fenai.R.anim.options_panel_enter, com.jhq.fenai.R.anim.options_panel_out);
   }

   public void doCommandForTag(int event, String text) {
   }

   public void setTitlebarIconVisible(AbsDownloadWebView wv, int eventCode, int contentHeight) {
      // Posted to the handler so the icon work runs on the handler's thread, with the web view,
      // event code and content height captured for the task.
      this.mHandler.post(new WebEventDispatchTask(this, contentHeight, wv, eventCode));
   }

   private void showTitleBarIcons() {
      // Skipped while the cover controller has a back target. Even when it runs, the search icon
      // returns only if showRightIcon is set and the edit icon is not showing.
      if(!this.coverController.hasBackTarget()) {
         this.titleBar.setIconVisiable(View.VISIBLE);
         this.titleBar.setTitleTextVisiable(View.VISIBLE);
         if(this.showRightIcon && !this.editIconShown) {
            this.setRightIconVisible(View.VISIBLE);
         }
      }

   }

   public boolean isShowRightIcon() {
      return this.showRightIcon;
   }

   public void setRightIconVisible(int visible) {
      // With rightIconHidden set, VISIBLE requests are dropped and GONE or INVISIBLE still apply.
      // For example, after the hideRightIcon extra, showTitleBarIcons can never bring the search
      // icon back.
      if(this.searchIcon != null) {
         if(!this.rightIconHidden || visible != View.VISIBLE) {
            this.searchIcon.setVisibility(visible);
         }
      }

   }

   public void setEditIconVisiable(int visible) {
      // The edit and search icons are mutually exclusive: showing the edit icon hides the search
      // icon. Hiding the edit icon does not restore the search icon, which waits for
      // showTitleBarIcons.
      if(visible == View.VISIBLE) {
         this.setRightIconVisible(View.GONE);
         this.editIcon.setVisibility(View.VISIBLE);
         this.editIconShown = true;
      } else {
         this.editIcon.setVisibility(View.GONE);
         this.editIconShown = false;
      }

   }

   @Override
   public void onWebViewChanged(CustomWebView webView) {
      if(webView != null) {
         this.webView = webView;
      } else {
         this.webView = this.defaultWebView;
      }

      DownloadReceiver.getInstance().setWebView(this.webView);
   }

   @Override
   public void onUrlChanged(String url, boolean loading) {
      this.loadUrlFromListener(url, loading);
   }

   @Override
   public void setBackEnabled(boolean enabled) {
      this.setGuestureEnable(enabled);
   }

   @Override
   public void onBackToBookshelf() {
      this.mHandler.post(new GoBackTask(this));
   }

   @Override
   public boolean shouldInterceptBack() {
      return this.stopped;
   }

   public boolean isCoverBusy() {
      return this.coverController == null?false:this.coverController.hasBackTarget();
   }

   public OnlineCoverViewContainer getCoverContainer() {
      return this.coverContainer;
   }

   @Override
   public CustomWebView getWebView2() {
      return this.webView;
   }

   @Override
   public void setWebView(CustomWebView webView) {
      super.setWebView(webView);
   }

   public ProgressWebView getProgressWebView() {
      // Null until onCreate has created the cover view.
      return this.coverView == null?null:this.coverView.getProgressWebView();
   }

   public OnlineCoverView getCoverOnline() {
      return this.coverView;
   }
}
