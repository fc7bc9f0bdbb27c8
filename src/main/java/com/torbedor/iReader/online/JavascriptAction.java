/*
 * Bridges JavaScript running in an AbsDownloadWebView to native app features: the page's scripts
 * call the annotated public methods to read or write temporary key-value data, device and session
 * details, the clipboard, history and download records, or to open, close and switch activities.
 * The central entry do_command parses a JSON string, reads its "Action" name and dispatches by
 * comparing names (case-insensitively in all but one branch) to JsActionHandler callbacks,
 * managers, or private helpers in this class. The held webView supplies the hosting Context for
 * screen-specific actions, while APP.getCurrActivity supplies the foreground activity elsewhere.
 * Work that touches the UI or storage is handed off through webView.post, a Handler post, or a new
 * Thread running a runnable that receives this instance.
 */
package com.torbedor.iReader.online;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.DB.TempKeyValueStore;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareStatusWeb;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountManager;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.QrCodeAuthorizer;
import com.torbedor.iReader.account.vip.VipAccountHomeActivity;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.AbsDownloadWebView;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;
import com.torbedor.iReader.bookshelf.ui.BookshelfUrlRouter;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCharge;
import com.torbedor.iReader.online.ui.ActivityDictOnline;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.online.ui.OnlineCoverViewContainer;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.thirdplatform.push.MsgBadgeManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.ZipUtil;

import app.image.AppPackageUtil;
import app.image.StringUtils;
import app.share.SnsShare;
import app.transfer.DownloadInfo;
import logging.ErrorLogger;
import download.DownloadRecordStore;
import download.DownloadManager;
import util.NetTypeUtil;
import web.bridge.JsActionHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JavascriptAction {

	/**
	 * The web view whose page calls into this bridge, set once by the constructor; its Context
	 * decides which screen-specific commands apply, and it is the target for scripts posted back
	 * to the page and the start point for the parent-view search in setPullToRefreshIsEnable.
	 */
	AbsDownloadWebView webView;

	public JavascriptAction(AbsDownloadWebView view) {
		webView = view;
	}

	/**
	 * 控制三甲屏滑动
	 * 
	 * @param obj
	 */

	public void threeScreen(JSONObject obj) {
		// optBoolean falls back to false, so a command without "isenable" turns swiping off rather
		// than leaving it unchanged.
		boolean isenable = obj.optBoolean("isenable", false);
		Context context = webView.getContext();
		// Only an ActivityOnline host is affected; any other context makes this call do nothing.
		if (context instanceof ActivityOnline) // 网页public控制
		{
			// The static flag is set before the pager check, so it takes effect even when the
			// cover container or its view pager is absent.
			OnlineCoverViewContainer.setIsEnable(isenable);
			// Both the cover container and its pager are checked for null before use, since either
			// may not exist on this screen.
			if (((ActivityOnline) context).getCoverContainer() != null && ((ActivityOnline) context).getCoverContainer().getViewPager() != null) // 网页
																												// 翻面跟整页控制
			{
				((ActivityOnline) context).getCoverContainer().getViewPager().setEnable(isenable);
			}
		}
	}

	/**
	 * 布局页控制翻绎开关
	 * 
	 * @param obj
	 */

	@JavascriptInterface
	public void guestureLayoutScreen(JSONObject obj) {
		// The page's value only reaches the cover container; both APP scroll directions are
		// switched off no matter what isenable says.
		boolean isenable = obj.optBoolean("isenable", false);
		APP.setEnableScrollToRight(false);
		APP.setEnableScrollToLeft(false);
		if (webView.getContext() instanceof ActivityOnline) // 网页public控制
		{
			OnlineCoverViewContainer.setIsEnable(isenable);
		}
	}

	/**
	 * 设置页面的滑动开关
	 */
	@JavascriptInterface
	public void setEnableGesture(JSONObject obj) {
		boolean isEnable = obj.optBoolean("isenable", false);
		Context context = webView.getContext();
		// The two type checks are independent, so a context that is both an ActivityBase and an
		// ActivityOnline receives both updates.
		if (context instanceof ActivityBase) {

			((ActivityBase) context).setGuestureEnable(isEnable);
		}
		if (context instanceof ActivityOnline) { // 网页public控制
			OnlineCoverViewContainer.setIsEnable(isEnable);
		}

	}

	/**
	 * 清空通知
	 */

	@JavascriptInterface
	public void clearMsg(String msgid) {
	}

	/**
	 * 滚动到页面顶部
	 */

	@JavascriptInterface
	public void do_top() {
		// Posted because WebView methods such as loadUrl must run on the UI thread, whereas
		// JavascriptInterface calls arrive on a WebView background thread.
		webView.post(() -> webView.loadUrl("javascript:scroll(0, 0)"));
	}

	@JavascriptInterface
	public void do_alert(String msg) {
		APP.showToast(msg);
	}

	/**
	 * 关闭订购POPWIN页面
	 * @param url 订完购之后待加载的URL
	 */
	@JavascriptInterface
	public void closeOrder(String url,boolean showFlag) {
		// Acts only when the foreground activity is an ActivityFee; otherwise neither the message
		// nor the URL load happens.
		if(APP.getCurrActivity() != null &&
				APP.getCurrActivity() instanceof ActivityFee){
			// Message code 603 goes to the app-wide handler before any follow-up page is opened.
			APP.sendEmptyMessage(603);
			if(!StringUtils.isEmpty(url)){
				Online.startOnlineURL(APP.getCurrActivity(), url, false);
			}
		}
	}

	/**
	 * 关闭当前Activity
	 */
	@JavascriptInterface
	public void closeCurrActivity(String callBackMethod, String extra) {
		// Uses the foreground activity rather than the web view's own context, so whatever screen
		// is on top is the one finished.
		Activity activity = APP.getCurrActivity();
		if (activity != null) {
			Intent finishIntent = new Intent();
			finishIntent.putExtra("CallBackMethod", callBackMethod);
			finishIntent.putExtra("CallBackExtra", extra);
			// Result code 4100 matches the request code used by the Pay branch of do_command, and
			// the two strings travel back to the starting activity as extras.
			activity.setResult(4100, finishIntent);
			activity.finish();
		}
	}

	@JavascriptInterface
	public void init() {
		// Sends message 100 carrying a javascript: URL that calls the page's getParam with the
		// device id wrapped in single quotes, inserted as-is into the script text.
		APP.sendMessageWithObj(100, "javascript:getParam('" + Device.getDeviceId() + "')");
	}

	@JavascriptInterface
	public String platform() {

		// Exceptions are swallowed, so the page receives whatever keys were added before a
		// failure, at worst "{}".
		JSONObject json = new JSONObject();
		try {
			json.put("WxAppId", SnsShare.getPlatformAppKey(APP.getAppContext(), "weixin"));
			json.put("SinaAppId", SnsShare.getPlatformAppKey(APP.getAppContext(), "weibo"));
		} catch (Exception e) {

		}
		return json.toString();
	}

	@JavascriptInterface
	public String getParam2() {
		return Device.getDeviceId();
	}

	@JavascriptInterface
	public String getUserInfor() {
		return Account.getInstance().getSessionParams();
	}

	@JavascriptInterface
	public void setMMAppKey(String strMMAppKey) {
	}

	@JavascriptInterface
	public void clearMMAppKey() {
	}

	@JavascriptInterface
	public void ClearData() {
		// Empties the whole temporary store, so every value set through SetData becomes unreadable
		// through GetData afterwards.
		TempKeyValueStore.getInstance().clear();
	}
	
	@JavascriptInterface
	public String getClipboardText(){
		String txt = "";
		try{
			// API levels above HONEYCOMB use the content ClipboardManager; at HONEYCOMB and below
			// the older text ClipboardManager is used, whose cast also works on the newer class
			// because it extends the old one.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
				// getText returns null when the clipboard is empty, and the resulting
				// NullPointerException is caught, so an empty clipboard yields "".
				txt = ((ClipboardManager) APP.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
			}else{
				txt = ((android.text.ClipboardManager) APP.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
			}
		}catch(Exception e){
			
		}
		return txt;
	}
	
	@JavascriptInterface
	public void setClipboardText(String txt){
		try{
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
				((ClipboardManager) APP.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(txt);
			}else{
				((android.text.ClipboardManager) APP.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(txt);
			}
		}catch(Exception e){
			
		}
	}

	@JavascriptInterface
	public boolean SetData(String key, String value) {
		// Returns the store's own success flag, letting the page detect a failed write.
		return TempKeyValueStore.getInstance().set(key, value);
	}

	@JavascriptInterface
	public String GetData(String key) {
		// A missing key yields "" rather than null, so the page cannot tell an absent key from an
		// empty value.
		return TempKeyValueStore.getInstance().get(key, "");
	}

	@JavascriptInterface
	public boolean saveDataFile(String data) {
		boolean result = false;
		try {
			// The text is UTF-8 encoded and gzip-compressed here, on the calling thread, before
			// the write is handed off.
			byte[] bdata = ZipUtil.gzipBytes(data.getBytes("UTF-8"));
			Thread writeThread = new Thread(new WriteWebDataRunnable(this, bdata));
			writeThread.start();
			// True only means the writer thread was started, not that the data reached storage; an
			// exception before this point, such as null input, returns false.
			result = true;
		} catch (Exception e) {
			ErrorLogger.log(e);
			result = false;
		}
		return result;
	}

	@JavascriptInterface
	public void goOnline(String doCommand) {
		try {
			// Expected shape:
			// {"WindowType":n,"GoBack":b,"Data":{"ActionURL":"...","ActionIndex":i}}; a missing
			// WindowType defaults to 0, which matches no case and does nothing.
			JSONObject doCommandJsonObject = new JSONObject(doCommand);
			int windowType = doCommandJsonObject.optInt("WindowType", 0);
			boolean goBack = doCommandJsonObject.optBoolean("GoBack", true);
			JSONObject data = doCommandJsonObject.optJSONObject("Data");
			String url;
			if (data == null)
				url = "";
			else
				url = data.optString("ActionURL", "");
			// For example WindowType 3 with ActionURL "u" finishes the foreground activity and
			// then opens "u" through APP.getCurrActivity; WindowType 4 only finishes it and needs
			// no URL.
			switch (windowType) {
			case 1:
				if (!TextUtils.isEmpty(url))
					webView.post(() -> webView.loadUrl(data.optString("ActionURL", "")));
				break;
			case 2:
				if (!TextUtils.isEmpty(url)) {
					url = data.optString("ActionURL", "");
					// Opens the URL in a new online page on top of the current activity, unlike
					// case 1, which reuses this web view.
					Online.startOnlineURL(APP.getCurrActivity(), url, false);
				}
				break;
			case 3:
				if (!TextUtils.isEmpty(url)) {
					APP.getCurrActivity().finish();
					Online.startOnlineURL(APP.getCurrActivity(), url, false);
				}
				break;
			case 4:
				APP.getCurrActivity().finish();
				break;
			case 5:
				if (!TextUtils.isEmpty(url)) {
					int actionIndex = data.optInt("ActionIndex", 0);
					APP.getCurrActivity().finish();
					// Same as case 3 but also passes ActionIndex, defaulting to 0, to the
					// launcher.
					Online.startOnlineURL(APP.getCurrActivity(), url, actionIndex, "");
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void openURL(final String url) {
		APP.openCustomTab(url);
	}
	
	/**
	 * 检查更新后提醒升级
	 */
	@JavascriptInterface
	public void openUpdateReminder(String timeStamp, int flag) {
			// Message 173 carries the timestamp as obj and the flag as arg1 for the app-wide
			// handler to act on.
			Message mess = new Message();
			mess.what = 173;
			mess.obj  = timeStamp;
			mess.arg1 = flag;
			APP.sendMessage(mess);
	}
	
	@JavascriptInterface
	public void switchUser(String json) {
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			// The cast fails for any JSON that is not an object; that and any missing required
			// field (UserName, Password, Rgt) lands in the catch, which only logs.
			JSONObject js_recv = (JSONObject) jsonParser.nextValue();
			String result = js_recv.getString("result");
			// Only the "changeUser" result, compared case-insensitively, changes the account; any
			// other result is ignored.
			if (result.equalsIgnoreCase("changeUser")) {
				js_recv = js_recv.getJSONObject("Data");
				String userName = js_recv.getString("UserName");
				String passWord = js_recv.getString("Password");
				String userType = js_recv.getString("Rgt");
				String nickName = js_recv.optString("NickName", null);
				// optString with a null fallback can return null, and TextUtils.isEmpty treats
				// null like "", so without a nickname only setUser runs, while with one a full
				// login is performed.
				if (TextUtils.isEmpty(nickName)) {
					Account.getInstance().setUser(userName, userType);
				} else {
					Account.getInstance().login(userName, userType, nickName, null);
				}
			}
		} catch (Exception e) {
			LOG.E("json", "switchUser error");
		}
	}

	@JavascriptInterface
	public void cancelAutoOrder(int bookId) {
		// Turns auto-ordering off for one book while keeping any other data in its record.
		DownloadRecordStore.setAutoOrderEnabled(bookId, false);
	}

	@JavascriptInterface
	public void cancelAllAutoOrder() {
		// Clears every record in DownloadRecordStore, not only one book's.
		DownloadRecordStore.clearAll();
	}

	@JavascriptInterface
	public String getAutoOrderBooksList(int pageIndex, int pageSize) {
		return DownloadRecordStore.getAutoOrderBooks(pageIndex, pageSize);
	}

	@JavascriptInterface
	public void addHistory(String bookId, int bookType) {
		HistoryManager.getInstance().addHistory(bookId, bookType);
	}

	@JavascriptInterface
	public String getHistoryList(int pageIndex, int pageSize) {
		// The arguments reach HistoryManager as pageSize then pageIndex, the reverse of this
		// method's parameter order.
		return HistoryManager.getInstance().getHistoryPage(pageSize, pageIndex);
	}
	
	//上传完成任务之后 开启上传未完成任务
	@JavascriptInterface
	public void uploadTaskList(String urlSuffix) {
		TaskMgr.getInstance().startTasker();
	}
	
	@JavascriptInterface
	public void deleteHistory(int bookId) {
		HistoryManager.getInstance().deleteHistory2(bookId);
	}
	
	@JavascriptInterface
	public void deleteAllHistory() {
		HistoryManager.getInstance().clearHistory();
	}

	@JavascriptInterface
	public void msgCenterOpened() {
		// Resets the message badge count to zero once the page reports the message center as
		// opened.
		MsgBadgeManager.getInstance().setMsgNum(0);
	}
	
	/**
	 * 网页调用应用客户端程序
	 * @param doCommand
	 */
	@JavascriptInterface
	public void do_command(String doCommand) {

		LOG.I("devTest", "---------------------------do_command--------------------------");

		Activity activity;
		// Prefers the web view's own activity so command effects land on the screen hosting this
		// page, falling back to the foreground activity otherwise.
		if (webView != null && webView.getContext() instanceof Activity) {
			activity = (Activity) webView.getContext();
		} else {
			activity = APP.getCurrActivity();
		}
		// When the activity is embedded in a parent activity, the parent is used instead, so
		// dialogs and results attach to the outer window.
		if (activity.getParent() != null) {
			activity = activity.getParent();
		}

		try {
			// A string that is not a JSON object makes the cast throw, which the final catch only
			// logs.
			JSONTokener jsonParser = new JSONTokener(doCommand);
			JSONObject doCommandJsonObject = (JSONObject) jsonParser.nextValue();
			String actionName = doCommandJsonObject.getString("Action");

			LOG.I("js", "actionName:" + actionName);
			// Actions up to vipPage do not need a "Data" object and read their fields straight
			// from the command, so they are dispatched before Data is required.
			if(actionName.equalsIgnoreCase("downloadSource")){
				downloadSource(doCommandJsonObject);
				return;
			}
			else if (actionName.equalsIgnoreCase("backup")) {
				// Backup and restore do not return, so control continues to the Data lookup below;
				// a command without Data then throws after the operation has already started, and
				// the exception is only logged.
				backupData(doCommandJsonObject);
			} else if (actionName.equalsIgnoreCase("restore")) {
				restoreData(doCommandJsonObject);
			}
			else if(actionName.equalsIgnoreCase("lbsShowBook")){
				return;
			}
			else if (actionName.equalsIgnoreCase("setToken")) { //分享token校验
				JsActionHandler.appCallback.setToken(doCommandJsonObject);
				return;
			}else if (actionName.equalsIgnoreCase("setisEnableThreeScreen")) { // 三面屏翻绎
				threeScreen(doCommandJsonObject);
				// Both handlers run with the same isenable value, so the cover container flag is
				// written twice.
				guestureLayoutScreen(doCommandJsonObject);
				return;
			}else if(actionName.equalsIgnoreCase("setEnableGesture")){ // 页面控制翻绎
				setEnableGesture(doCommandJsonObject);
				return;
			}
			else if(actionName.equalsIgnoreCase("OpenGameCenter2Url")){ //增加开启web webView
				JsActionHandler.downloadCallback.openGameCenterUrl(APP.getCurrActivity(), doCommandJsonObject);
				return ;
			}else if(actionName.equalsIgnoreCase("OpenFullScreenWeb")){ // web 全屏切换
				JsActionHandler.downloadCallback.openFullScreenWeb(APP.getCurrActivity(), doCommandJsonObject);
				return ;
			}
			else if(actionName.equalsIgnoreCase("addOnlineShopProductsCount")) // 购物车数量 +1
			{
				addShopProductsCount(doCommandJsonObject);
				return ;
			}
			else if(actionName.equalsIgnoreCase("minusOnlineShopProductsCount")) // 购物车数量 -1
			{
				minusShopProductsCount(doCommandJsonObject);
				return ;
			}
			else if(actionName.equalsIgnoreCase("setOnlineShopProductsCount")) // 设置购物车数量
			{
				setShopProductsCount(doCommandJsonObject);
				return ;
			}
			else if(actionName.equalsIgnoreCase("setOnlineUrlLoadType")) // 在当前页面可使用此命令来规定当前web加载类型
			{
				setUrlLoadType2(doCommandJsonObject);
				return ;
			}
			else if(actionName.equalsIgnoreCase("setOnlineTitlebarIconVisiable")) //设置标题栏右侧图标可见性
			{
				setTitlebarIconVisible(doCommandJsonObject);
				return ;
			}
			else if(actionName.equalsIgnoreCase("addOnlineTagOnCurrentPage")) //对网页在activity中添加命令标识，使用时结合doOnlineCommandForTag命令
			{
				addOnlineTag(doCommandJsonObject);
				return ;
			}
			else if(actionName.equalsIgnoreCase("doOnlineCommandForTag")) //执行tag对应命令
			{
				doOnlineCommand(doCommandJsonObject);
				return ;
			}
			else if (actionName.equals("doGoToBookShelf")){ //跳转到书架
				// Sends a local broadcast with a fixed action string, reaching only receivers
				// registered inside this app.
				LocalBroadcastManager.getInstance(APP.getAppContext()).sendBroadcast(new Intent("com.torbedor.iReader.ui.go_to_bookshelf"));
				return;
			}
			else if(actionName.equalsIgnoreCase("vipPage")) { //跳转vip页面
				openVipPage();
				return;
			}
			// Every action from here on requires "Data" to be a JSON object; if it is absent
			// getJSONObject throws, the catch logs it, and nothing runs.
			JSONObject inerContext = doCommandJsonObject.getJSONObject("Data");
			if (actionName.equalsIgnoreCase("toCartoonChapter")) {			
				JsActionHandler.defaultCallback.toCartoonChapter(inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("toCartoonChapterDownload")) {			
				JsActionHandler.defaultCallback.toCartoonChapterDownload(inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("sendBook")) {
				JsActionHandler.defaultCallback.sendBook(inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("download")) {
				JsActionHandler.defaultCallback.download(inerContext, false, false);
				
				return;
			}
			else if (actionName.equalsIgnoreCase("batchDownload")) {
				JsActionHandler.defaultCallback.batchDownload(inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("onlineReader")) {
				JsActionHandler.defaultCallback.onlineReader(inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("readNow")) {
				JsActionHandler.defaultCallback.readNow(inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("recharge")) {
				JsActionHandler.progressCallback.recharge(inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("order")) {
				JsActionHandler.progressCallback.order(inerContext);
				return;
			}
			else if(actionName.equalsIgnoreCase("bindPhoneNum")){
				JsActionHandler.appCallback.bindPhoneNum(inerContext);
				return;
			}
			else if(actionName.equalsIgnoreCase("autoRegister")){
				JsActionHandler.appCallback.autoRegister(inerContext);
				return;
			}
			else if(actionName.equalsIgnoreCase("chapPackDownload")){
				JsActionHandler.defaultCallback.chapPackDownload(inerContext);
				return;
			}
			else if(actionName.equalsIgnoreCase("addSoft") || actionName.equalsIgnoreCase("UseApp")){			
				// Both action names share one handler and the name itself is passed along, so the
				// handler can tell the two apart.
				JsActionHandler.downloadCallback.handleAppAction(APP.getCurrActivity(), webView, actionName, inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("Client")) {//doCommand
				JsActionHandler.handleJsAction(activity,webView, inerContext);
			}
			else if(actionName.equalsIgnoreCase("bdGeofence")){
				return;
			}
			else if (actionName.equalsIgnoreCase("Author")){  //第三方登录
				JsActionHandler.appCallback.authorize(activity,inerContext);
			}
			else if (actionName.equalsIgnoreCase("modifyPassword")){  //修改密码
				JsActionHandler.appCallback.modifyPassword(activity,inerContext);
			}
			else if (actionName.equalsIgnoreCase("bindPhone")){  //绑定手机号
				JsActionHandler.appCallback.bindPhone(activity,inerContext);
			}
			else if (actionName.equalsIgnoreCase("ClearSdkOauth")){ //解绑sdk
				JsActionHandler.appCallback.clearSdkOauth(inerContext);
			}
			else if(actionName.equalsIgnoreCase("ReOrder")){
				// By this point Data is known to be an object, so optString returns its JSON text,
				// which is what gets passed on as the URL.
				String url = doCommandJsonObject.optString("Data", null);
				CommonWindowManager.getInstance().notifyUrl(url);
			}
			else if (actionName.equalsIgnoreCase("photo")) {
				JsActionHandler.appCallback.takePhoto(activity, inerContext);
			}
			else if (actionName.equalsIgnoreCase("share")) {
				Share.getInstance().shareWeb(activity, inerContext, new ShareStatusWeb(webView));
			}
			else if(actionName.equalsIgnoreCase("weiboshare") || actionName.equalsIgnoreCase("weixinshare")){
				// The whole command, not Data, goes to the share parser together with the action
				// name that selects the platform.
				ShareUtil.parserOldShare(actionName, doCommandJsonObject);
			}
			else if(actionName.equalsIgnoreCase("QRAuthorize")){
				authorizeByQr(inerContext);
			}
			else if(actionName.equalsIgnoreCase("launchTing")){
				JsActionHandler.appCallback.launchTing(APP.getCurrActivity(), webView, inerContext);
				return;
			}
			else if (actionName.equalsIgnoreCase("Pay")) { //app支付接口
				// A missing Url gives "" and the payment screen is still started.
				String url = inerContext.optString("Url","");
				Activity mActivity = APP.getCurrActivity();
				Intent intent = new Intent(mActivity, ActivityReFee.class);
				intent.putExtra("url", url);
				// Started for a result with request code 4100, the same code closeCurrActivity
				// uses as its result code.
				mActivity.startActivityForResult(intent, 4100);
				Util.overridePendingTransition(mActivity, R.anim.slide_in_bottom_500, 0);
			}
			else if(actionName.equalsIgnoreCase("setPullToRefresh")){
				setPullToRefreshIsEnable(inerContext);
			}
			else if (actionName.equalsIgnoreCase("addBookShelf")){ //加入书架
				// Data is re-serialized to a string because the router takes the configuration as
				// text.
				BookshelfUrlRouter.handlePushConfig(inerContext.toString());
			}
			else if (actionName.equalsIgnoreCase("nativebookstore")){ //书城页面跳转
				openNativeBookStore(inerContext);
			}
			else if (actionName.equalsIgnoreCase("bxtLogin")) { //基于手机号登录（验证码输入）
				loginByPhone(inerContext);
			}
		} catch (Exception e) {
			// Any exception from parsing or from a handler ends here, logged with a fixed message
			// that does not include the exception.
			LOG.E("js", "do_command error");
		}
	}

	/**
	 * 基于手机号登录（验证码输入）
	 * @param dataJson
	 */
	private void loginByPhone(JSONObject dataJson){
		// optString returns "" for missing keys, so an incomplete form still reaches the login
		// call with empty fields.
		String countryCode = dataJson.optString("country_code");
		String phoneNumber = dataJson.optString("phone");
		String phoneCode = dataJson.optString("pcode");

		AccountManager accountMgr = new AccountManager();
		Map<String, String> params = new HashMap<String, String>();
		params.put("country_code",countryCode);
		// The country code travels as an extra parameter, while the phone number and pcode are the
		// two login arguments.
		accountMgr.setExtraParams(params);
		// The callback receives this bridge so login results can act on this page.
		accountMgr.setLoginCallback(new AccountLoginCallbackImpl(this));
		accountMgr.login(AccountType.Phone, phoneNumber, phoneCode);
	}

	/**
	 * 书城页面跳转
	 *
	 * @param dataJson
	 */
	private void openNativeBookStore(JSONObject dataJson){
		// type defaults to 0, which matches no case, so a missing type does nothing.
		int screenCode = dataJson.optInt("type");
		JSONObject jsonObject = dataJson.optJSONObject("exp");
		// A missing "exp" object gives an empty URL, which cases 10001 and 10004 skip, but case
		// 10002 still passes to NativeUrlHandler.
		String expStr = jsonObject == null ? "" : jsonObject.optString("url");

		switch(screenCode){
			// Case 10001 opens exp.url in a custom tab, 10002 hands it to NativeUrlHandler tagged
			// "webJs", 10003 opens HomeActivity with the bookshelf, and 10004 opens an online
			// page.
			case 10001:
				if (!TextUtils.isEmpty(expStr)) {
					APP.openCustomTab(expStr);
				}
				break;
			case 10002:
				NativeUrlHandler.handleUrl(expStr,"webJs");
				break;
			case 10003:
				Activity preActivity = APP.getCurrActivity();
				if(preActivity != null){
					Intent intent = new Intent(preActivity, HomeActivity.class);
					intent.putExtra("openShelf", true);
					preActivity.startActivity(intent);
				}
				break;
			case 10004:
				if(!TextUtils.isEmpty(expStr)&& APP.getCurrActivity()!= null){
					Online.startOnlineURL(APP.getCurrActivity(),expStr,false);
				}
				break;
		}
	}

	/**
	 * 跳转到vip过度也
	 */
	public static void openVipPage() {
		// Static, so it relies only on APP's foreground activity, both as the Intent's context and
		// for the slide-in transition.
		Intent intent = new Intent(APP.getCurrActivity(), VipAccountHomeActivity.class);
		APP.startActivity(intent);
		Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
	}

	private void doOnlineCommand(JSONObject doCommandJsonObject)
	{
				if (webView != null)
				{
					Context context = webView.getContext();
					if (context instanceof ActivityOnline)
					{
						// Command defaults to -1 and Tag to "", and both are passed to the
						// activity without checks.
						int command = doCommandJsonObject.optInt("Command", -1);
						String tag = doCommandJsonObject.optString("Tag");
						((ActivityOnline) context).doCommandForTag(command, tag);
					}

				}
	}

	private void addOnlineTag(JSONObject doCommandJsonObject)
	{
			if (webView != null)
			{
				if (webView.getContext() instanceof  ActivityOnline)
				{
					String tagStr = doCommandJsonObject.optString("Value");
					if (TextUtils.isEmpty(tagStr))
						return;
					if (webView instanceof CustomWebView)
					{
					}

				}
			}
	}

	private void setTitlebarIconVisible(JSONObject doCommandJsonObject)
	{
			try
			{
				if (webView != null)
				{
					Context context = webView.getContext();
					if (context instanceof ActivityOnline)
					{
						// -1 marks a missing value, so both IconId and Visiable must be present; a
						// genuine -1 cannot be sent.
						int iconId = doCommandJsonObject.optInt("IconId", -1);
						int visiable = doCommandJsonObject.optInt("Visiable", -1);
						if (iconId == -1 || visiable == -1)
							return;
						((ActivityOnline)context).setTitlebarIconVisible(webView, iconId, visiable);
					}
				}
			}catch (Exception e){}
	}

	private void setUrlLoadType2(JSONObject doCommandJsonObject)
	{
		if (webView != null )
		{
			if (webView.getContext() instanceof ActivityOnline)
			{
				// Each value is applied on its own: {"Type":2} sets the load type and leaves the
				// back-button action unchanged.
				int loadType = doCommandJsonObject.optInt("Type", -1);
				int backButtinAvtion = doCommandJsonObject.optInt("BackButtonAction", -1);
				if (loadType != -1 && webView instanceof CustomWebView)
				{
					((CustomWebView)webView).setUrlLoadType(loadType);
				}
				if (backButtinAvtion != -1 && webView instanceof CustomWebView)
				{
					((CustomWebView)webView).setUrlBackButtonAction(backButtinAvtion);
				}

			}
		}
	}

	private void addShopProductsCount(JSONObject doCommandJsonObject)
	{
		// Value defaults to 1, so a bare command adds one; a stored count of 3 with Value 2
		// becomes 5.
		int value = doCommandJsonObject.optInt("Value", 1);
		int currCount = SPHelperTemp.getInstance().getInt("online_shop_products_count", 0);
		currCount += value;
		SPHelperTemp.getInstance().setInt("online_shop_products_count", currCount);
		refreshShopCount();
	}

	private void minusShopProductsCount(JSONObject doCommandJsonObject)
	{
		int value = doCommandJsonObject.optInt("Value", 1);
		int currCount = SPHelperTemp.getInstance().getInt("online_shop_products_count", 0);
		// No lower bound is applied, so a stored count of 0 minus the default 1 stores -1.
		currCount -= value;
		SPHelperTemp.getInstance().setInt("online_shop_products_count", currCount);
		refreshShopCount();
	}

	private void setShopProductsCount(JSONObject doCommandJsonObject)
	{
		// -1 is the sentinel for "no value", so any other number, including other negatives, is
		// stored as given.
		int value = doCommandJsonObject.optInt("Value", -1);
		if (value == -1)
			return;
		SPHelperTemp.getInstance().setInt("online_shop_products_count", value);
		refreshShopCount();
	}

	private void refreshShopCount() {
	}
	/**
	 * BEvent
	 *eventName -- 事件名
	 *category  -- 分类
	 */
	@JavascriptInterface
	public void do_event(String eventName,String category){
		// Forwards the page's event name and category to analytics unchanged.
		BEvent.event(eventName, category);
	}

	@JavascriptInterface
	public String do_sign(String url) {
		// Returns the URL with a signature appended, letting the page sign requests with the app's
		// credentials.
		return URL.appendSignature(url);
	}

	@JavascriptInterface
	public String get_sign(String url) {
		return URL.encodeSignToken(url);
	}

	@JavascriptInterface
	public String get_sid(String url) {
		// 获取实时的SessionID
		return Account.getInstance().getSessionId();
	}

	@JavascriptInterface
	public int getDownloadBookStatus(String url) {
		LOG.E("LOG", "GetDownloadBookStatus:" + url);
		// The page passes a name relative to the books directory; the joined path is the key
		// DownloadManager uses to look up progress.
		String path = PATH.getBooksDir() + url;
		DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(path);
		// -1 means no download record exists for that path; otherwise the record's own status
		// value is returned.
		return downloadInfo!=null?downloadInfo.status: -1;
	}
	
	@JavascriptInterface
	public void notifyDownloadBookStatus() {
		LOG.I("LOG", "------------notifyDownloadBookStatus------------");
		webView.notifyStatusChanged(true);
	}

	/**
	 * 备份数据
	 * 
	 * @param js_recv 含Url字段
	 * @throws JSONException
	 */
	@JavascriptInterface
	private void backupData(JSONObject js_recv) throws JSONException {
		// A missing Url throws JSONException to do_command's catch, while an empty one is skipped
		// silently.
		String pwd = js_recv.getString("Url");
		if (!TextUtils.isEmpty(pwd))
			CloudBackupManager.getInstance().backup(pwd);
	}

	/**
	 * 恢复数据
	 * 
	 * @param js_recv 含Url字段
	 * @throws JSONException
	 */
	@JavascriptInterface
	private void restoreData(JSONObject js_recv) throws JSONException {
		String pwd = js_recv.getString("Url");
		if (!TextUtils.isEmpty(pwd))
			CloudBackupManager.getInstance().restore(pwd);
	}

	/**
	 * 在主线程处理downloadSource命令
	 */
	@JavascriptInterface
	protected void downloadSource(JSONObject context) {
		// Posted to the current activity's handler so the download setup runs on that handler's
		// thread rather than the bridge thread.
		APP.getCurrHandler().post(new DownloadSourceRunnable(this));
	}

	@JavascriptInterface
	public void modal_dialog(String param) {
		// Jump code 1 opens a window with the raw parameter string; modal_dialog_close uses code 2
		// for the older close format.
		CommonWindowManager.getInstance().dispatchJump(1, param);
	}

	@JavascriptInterface
	public void modal_dialog_close(String param) {
		if (!TextUtils.isEmpty(param)) {
			try {
                JSONObject obj = new JSONObject(param);
                // 兼容不含type的参数
                if (!obj.has("type")) {
                    CommonWindowManager.getInstance().dispatchJump(2, param);
                } else {
                    String type = obj.optString("type", "");
                    if ("bksfWindow".equalsIgnoreCase(type)) {
                        CommonWindowManager.getInstance().notifyTitle(param);
                    } else if ("bkrdMagazineWindow".equalsIgnoreCase(type)) {
                        CommonWindowManager.getInstance().notifyAction(param);
                    }
                }
			} catch (JSONException e) {
				ErrorLogger.log(e);
			}
		}
	}

	@JavascriptInterface
	public void switchAppDownload(String packageName, String declaredUrl) {
		JsActionHandler.downloadCallback.switchAppDownload(APP.getCurrActivity(), packageName, declaredUrl);
	}

	/**
	 * 扫码登录
	 * 
	 * @param param
	 */
	private void authorizeByQr(JSONObject param) {
		// Without an account token a dialog is shown instead, and its listener receives this
		// bridge so it can continue once the user responds.
		if (!Account.getInstance().hasToken()) {
			APP.showTwoLineDialog(APP.getString(R.string.tanks_tip), APP.getString(R.string.login_QR_token_null), new QRLoginDialogListener(this), null);
			return;
		}
		// The request parameters come from the page's Data object and the callback handler
		// receives this bridge for the outcome.
		QrCodeAuthorizer authorizer = new QrCodeAuthorizer(QrCodeAuthorizer.parseParams(param));
		authorizer.start(new QRLoginCallbackHandler(this));
	}

	/**
	 * Posts the reload work on the current handler; if there is no handler or no web view, nothing
	 * happens.
	 */
	final void reloadPage() {
		Handler handler = APP.getCurrHandler();
		if (handler != null && webView != null) {
			handler.post(new LoginSuccessRunnable(this));
		}
	}

	@JavascriptInterface
	public void do_clear_cache() {
		// Uses the application's handler rather than the current activity's, so cache clearing
		// still runs when no activity handler is set.
		IreaderApplication.getInstance().getHandler().post(new ClearCacheRunnable(this));
	}

	/**
	 * 清空搜索历史
	 */
	@JavascriptInterface
	public void do_clear_history() {
	}

	/**
	 * 设置百货页PullToReflash是否生效
	 * @param obj
	 */
	public void setPullToRefreshIsEnable(JSONObject obj) {
		if (webView == null || obj == null)
			return;
		// The key here is "isEnable" with a capital E, unlike "isenable" in the gesture commands,
		// and it defaults to false.
		boolean isEnable = obj.optBoolean("isEnable");
		SwipeRefreshLayout layout = null;
		View childLayout = webView;
		// Walks up the view tree from the web view until a SwipeRefreshLayout is found; it stops
		// at a null parent or at a parent that is not a View, such as the window root.
		for (;;) {
			ViewParent parent = childLayout.getParent();
			if (parent == null)
				break;
			if (parent instanceof View) // 有可能是主界面ViewGroup
			{
				if (parent instanceof SwipeRefreshLayout) {
					layout = (SwipeRefreshLayout) parent;
					break;
				}
				childLayout = (View) parent;
			} else
				break;
		}
		if (layout != null) {
			// Any running refresh animation is stopped before the layout is enabled or disabled.
			layout.setRefreshing(false);
			layout.setEnabled(isEnable);
		}
	}

	@JavascriptInterface
	public void openAdPage(String url) {
		final Activity activity = APP.getCurrActivity();
		// The toast shows even when no activity is available to open the page.
		APP.showToast("open url:"+url);
		if (activity != null) {
			Intent intent = new Intent(activity, ActivityDictOnline.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
	}
	
	@JavascriptInterface
	public void uploadMonitorLog(String javascript) {
		// The upload runs on a named background thread so network or file work stays off the
		// bridge thread.
		final Thread thread = new Thread(new MonitorConfigRunnable(this));
		thread.setName("Thread_MonitorUpload");
		thread.start();
	}

	@JavascriptInterface
	public boolean isAppInstalled(String packageName) {
		return AppPackageUtil.isInstalled(APP.getAppContext(), packageName);
	}
	
	@JavascriptInterface
	public boolean downAppFormGp(String packageName) {
		try {
			// First targets the Play Store package directly; if starting that fails, the retry
			// below drops the package so any handler for market: links can open it.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("market://details?id=" + packageName);
			intent.setData(content_url);
			intent.setPackage("com.android.vending");
			APP.startActivity(intent);
			return true;
		} catch (Exception e) {
			ErrorLogger.log(e);
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("market://details?id=" + packageName);
				intent.setData(content_url);
				APP.startActivity(intent);
				return true;
			} catch (Exception e2) {
				ErrorLogger.log(e2);
				// False only when both attempts fail.
				return false;
			}
		}
	}
	
	@JavascriptInterface
	public boolean openApp(String packageName) {
		try {
			// Any exception from launching is logged and reported to the page as false.
			AppPackageUtil.launchApp(APP.getAppContext(), packageName);
			return true;
		} catch (Exception e) {
			ErrorLogger.log(e);
			return false;
		}
	}
	
	@JavascriptInterface
	public void autoShowStar() {
		// The preference defaults to true, so the rating prompt shows until that flag is stored as
		// false.
		if (SPHelper.getInstance().getBoolean("RatinggGetTicket", true)) {
			BookShelfFlags.showRating(BookShelfFlags.RatingScene.GET_TICKET);
		}
	}

	@JavascriptInterface
	public void checkInShowStar() {
		if (SPHelper.getInstance().getBoolean("RatingCheckIn", true)) {
			BookShelfFlags.showRating(BookShelfFlags.RatingScene.CHECK_IN);
		}
	}
	
	@JavascriptInterface
	public String getInmobiId() {
		JSONObject json = new JSONObject();
		try {
			// Three keys are filled in order; a JSONException keeps the ones already added and
			// returns them.
			json.put("gpid", DeviceInfor.getImsi());
			json.put("o1", DeviceInfor.getAndroidIdHash());
			json.put("language", LanguageUtil.detectLanguage());
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
		return json.toString();
	}

	@JavascriptInterface
	public boolean closeFeePage() {
		try {
			// Only ActivityFee and ActivityReFee are finished, and true is returned just in that
			// case.
			if (APP.getCurrActivity() instanceof ActivityFee || APP.getCurrActivity() instanceof ActivityReFee) {
				APP.getCurrActivity().finish();
				return true;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return false;
	}
	
	@JavascriptInterface
	public void loadFbFullAd() {
		// The analytics event is sent before the task ad is requested through the current handler.
		BEvent.gaEvent("ad_gp", "task", null, null);
		AdManager.showAd(APP.getCurrHandler(), AdManager.TYPE_TASK);
	}
	
	@JavascriptInterface
	public void loadFbAdByIdKey(String id, boolean isReward) {
	}
	
	@JavascriptInterface
	public String getNetType(){
		// A device code of -1 is reported as "no_network" without asking NetTypeUtil.
		if(Device.getDeviceCode() == -1){
			return "no_network";
		}else{
			return NetTypeUtil.getNetType(APP.getAppContext());
		}
	}
	
	
	@JavascriptInterface
	public void closeCurrOnlineActivity(){
		final Activity activity = APP.getCurrActivity();
		// Finishes only an online page; any other foreground activity is left open.
		if (activity != null && activity instanceof ActivityOnline) {
			activity.finish();
		}
	}
	
	@JavascriptInterface
	public void natvieGoogleCharge(){
		if(APP.getCurrActivity() != null) {
			if(GooglePlayPayManager.getInstance().isAvailable()) {
				// Needs a foreground activity and available Play billing, but the charge screen is
				// started from the web view's context rather than that activity.
				ActivityCharge.start(webView.getContext());
			} else {
				APP.showToast(R.string.recharge_no_gp_service_tip);
			}
		}
	}
	
	@JavascriptInterface
	public void natvieOtherCharge(int from){
		// Behaves exactly like natvieGoogleCharge, with the same two checks and the same charge
		// screen.
		if(APP.getCurrActivity() != null) {
			if(GooglePlayPayManager.getInstance().isAvailable()) {
				ActivityCharge.start(webView.getContext());
			} else {
				APP.showToast(R.string.recharge_no_gp_service_tip);
			}
		}
	}
}
