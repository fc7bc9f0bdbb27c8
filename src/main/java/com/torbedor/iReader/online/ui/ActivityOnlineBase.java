/*
 * Base activity for web-backed online screens that turns payment, download and update events,
 * posted as numbered handler messages, into JavaScript callbacks or page loads on the held
 * CustomWebView. A payment flow sets feeCode and feeMode before it starts, and later results from
 * onActivityResult, the broadcast receiver or onResume re-post messages that carry those two
 * values. Wallet and channel results arrive as broadcasts only after message 626, 631 or 632 has
 * registered FeeResultReceiver, and each final result unregisters it through clearCurrentActivity.
 * An error view is stacked next to the web view in the same parent, so a child count above one
 * means the error page is showing. Subclasses assign webView in their own setup, and onResume
 * dereferences it without a null check.
 */
package com.torbedor.iReader.online.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.online.GooglePlayPayManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;
import download.ChapterLoadResult;
import fee.FeeHuaFuBao;
import fee.FeeManager;
import fee.FeeSMS;
import fee.FeeWX;
import logging.ErrorLogger;
import app.resource.ResourceIds;
import update.UpdateManager;
import app.image.AppPackageUtil;
import app.image.StringUtils;
import web.bridge.JsActionHandler;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 在线应用统一APP
 */
public class ActivityOnlineBase extends ActivityBase{
	ZYContextMenu contextMenu;
	
	/**
	 * Maps each registered payment broadcast to a handler message: WeChat OK, fail and cancel
	 * become 624, 625 and 636; QQ OK and fail become 629 and 630; the PAYECO OK and fail actions,
	 * matched case-insensitively, become 633 and 634. Any other action is ignored.
	 */
	private class FeeResultReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if(intent != null){
			String action = intent.getAction();
			if(action.equals("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_OK"))
			{
				// 注册成功
				mHandler.sendEmptyMessage(624);
			}else if(action.equals("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL"))
			{
				// 注册失败
				mHandler.sendEmptyMessage(625);
			}else if(action.equals("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_CANCEL"))
			{
				mHandler.sendEmptyMessage(636);
			}else if(action.equals("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_OK")){
				// 注册成功
				mHandler.sendEmptyMessage(629);
			}else if(action.equals("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_FAIL")){
				// 注册失败
				mHandler.sendEmptyMessage(630);
			}else if (action.equalsIgnoreCase("com.torbedor.iReader.RECEIVER_FEE_PAYECO_OK")) {
				mHandler.sendEmptyMessage(633);
			}else if(action.equalsIgnoreCase("com.torbedor.iReader.RECEIVER_FEE_PAYECO_FAIL")) {
				mHandler.sendEmptyMessage(634);
			}
		}
		}
		
	}

	/**
	 * Shared with subclasses; every JavaScript callback in onHandleMessage is loaded into this
	 * view.
	 */
	protected CustomWebView webView;

	protected boolean autoLoad = false;
	public boolean wasRestored = false;
	//初始化的错误页面
	protected View errorView = null;
	/**
	 * Channel code and mode of the payment in progress, sent along with the result messages
	 * (614/615, 601/602) so the handler can tell which channel finished. Every Alipay path sets
	 * them to 2 and 0.
	 */
	protected int feeCode, feeMode;
	/**
	 * Deferred QQ wallet result: -1 means none pending, 1 success, 0 failure. onActivityResult
	 * stores it, and the next onResume turns it into message 601 or 602 and resets it to -1.
	 */
	protected int pendingResult = -1;
	/**
	 * Set while an APK install from assets is under way; the next onResume clears it and unlocks
	 * the web client.
	 */
	protected boolean huaFuBaoInstalling = false;

	private FeeResultReceiver feeResultReceiver;
	@Override
	protected void onHandleMessage(Message msg) {
		// Message ids with no case fall to default and are dropped, so subclasses handle their own
		// ids and pass the rest here.
		switch (msg.what) {
		case 13:
			getWebView2().loadUrl((String) msg.obj);
			break;
		case 100:
			getWebView2().loadUrl((String) msg.obj);
			break;
		case 102:
			// 点击界面重新加载
			getWebView2().reload();
			break;
		case 606:// 话费支付短信
			FeeSMS feeSms = (FeeSMS) msg.getData().getSerializable("feeSMS");
			feeSms.send();
			break;
		// Opens the recharge screen for request 4096. It is launched from the parent activity when
		// this one is embedded, and it slides in from the bottom. While this activity is stopped,
		// the recharge is started through FeeManager instead.
		case 600:
			APP.hideProgressDialog();
			if (!isStopped()) {
				Activity act;
				if (getParent() != null) {
					act = getParent();
				} else {
					act = this;
				}
				Intent it = new Intent(act, ActivityFee.class);
				startActivityForResult(it, 4096);
				Util.overridePendingTransition(act, ResourceIds.animRes.slide_in_bottom_500, 0); 
			}else{
				FeeManager.getInstance().startRecharge();
			}
			break;
		case 601:
		case 605:
			getWebView2().loadUrl("javascript:smsSendConfirm(true)");
			hideProgressDialog();
			break;
		case 602: // 短信支付失败
		case 603: // 短信支付取消 
			if (getWebView2()!=null) {
				getWebView2().loadUrl("javascript:smsSendConfirm(false)");
			}
			
			hideProgressDialog();
			// An arg2 of 3 shows the tip about missing Google Play services; any other value shows
			// the generic order-failure toast.
			if (msg.arg2 == 3) {
				APP.showToast(ResourceIds.stringRes.recharge_no_gp_service_tip);
			}else {
				APP.showToast(ResourceIds.stringRes.oder_fail);
			}
			break;
		// Parses the Alipay result string. It must contain ';' and its first segment must contain
		// 9000 to count as a success. For example, '9000;ok' gives 614, while '4000;x' or a string
		// without ';' gives 615.
		case 613:
			String result = (String) msg.obj;
			boolean success = false;
			if (result != null && result.indexOf(";") >= 0) {
				String[] infos = result.split(";");
				if (infos != null && infos.length > 0) {
					if (infos[0].indexOf("9000") >= 0) {
						//success
						success = true;
					}
				}
			}
			APP.sendMessage(success?614:615, feeCode, feeMode);
			break;
		case 614:
			getWebView2().loadUrl("javascript:alipay_status(true)");
			hideProgressDialog();
			break;
		case 615:
			getWebView2().loadUrl("javascript:alipay_status(false)");
			hideProgressDialog();
			break;
		case 609:
			APP.hideProgressDialog();
			Bundle b = msg.getData();
			FeeHuaFuBao fee = (FeeHuaFuBao) b.getSerializable("feeHuaFuBao");
			feeCode = fee.type;
			// Mode 0 is HuaFuBao's default mode and 1 is any other. It is recorded before pay() so
			// that later result messages carry it.
			feeMode = fee.isDefaultMode()?0:1;
			fee.pay();
			break;
		case 610:
			hideProgressDialog();
			installApk(APP.getString(ResourceIds.stringRes.huafubao_install_tip), "huafubao.apk");
			break;
		case 612:
			hideProgressDialog();
			// The Alipay installer is offered only when external storage is mounted.
			if (!SDCARD.isMounted()) {
				APP.showToast(ResourceIds.stringRes.zhifubao_install_error_no_sdcard);
			} else {
				installApk(APP.getString(ResourceIds.stringRes.zhifubao_install_tip), "alipay.apk");
			}
			break;
		// Cases 616, 611 and 617 are three Alipay routes. Each fixes feeCode 2 and mode 0 before
		// handing msg.obj, the order string, to the binder or the helper.
		case 616: // 支付宝手机支付
			APP.hideProgressDialog();
			feeCode = 2;
			feeMode = 0;
			AlipayServiceBinder.getInstance().bindGphonePayService((String) msg.obj);
			break;
		case 611: // 支付宝网页支付		
			APP.hideProgressDialog();
			feeCode = 2;
			feeMode = 0;
			AlipayServiceBinder.getInstance().bindPayService((String) msg.obj);
			break;
		case 617:
			APP.hideProgressDialog();
			feeCode = 2;
			feeMode = 0;
			new AlipayPayHelper().startPay(this, (String) msg.obj, feeCode, feeMode);
			break;
			
		// WeChat success and failure both unregister the receiver and then load the stored return
		// URL if there is one. The URL is cleared afterwards so that a later message cannot load
		// it again. Exceptions here are swallowed.
		case 624: //微信支付认证成功
			clearCurrentActivity();
			hideProgressDialog();
			try {
				if (!TextUtils.isEmpty(FeeWX.returnUrl)) {
					webView.loadUrl(FeeWX.returnUrl);
				}
				FeeWX.returnUrl=null;
			} catch (Exception e) {
			}
			break;
		// Cases 631, 632 and 626 each register the payment receiver after closing the dialog, and
		// each call puts a new receiver instance in the field.
		case 631:
			APP.hideProgressDialog();
			registerFeeReceivers();
			break;
		case 632:
			APP.hideProgressDialog();
			registerFeeReceivers();
			break;
		case 625: //微信支付认证失败
			clearCurrentActivity();
			hideProgressDialog();
			try {
				if (!TextUtils.isEmpty(FeeWX.returnUrl)) {
					webView.loadUrl(FeeWX.returnUrl);
				}
				FeeWX.returnUrl=null;
			} catch (Exception e) {
			}
			break;
		case 636: //微信充值取消
			clearCurrentActivity();
			hideProgressDialog();
			break;
		case 626:
			APP.hideProgressDialog();
			registerFeeReceivers();
			break;
		// QQ wallet results are reported to the page through qq_wallet_status after the receiver
		// is removed.
		case 629: //qq注册成功
			clearCurrentActivity();
			hideProgressDialog();
			getWebView2().loadUrl("javascript:qq_wallet_status(true)");
			break;
		case 630: //qq注册失败
			clearCurrentActivity();
			hideProgressDialog();
			getWebView2().loadUrl("javascript:qq_wallet_status(false)");
			break;
		case 628: // 获取token
			String token = (String) msg.obj;
			getWebView2().loadUrl("javascript:getTokenResult('"+token+"')");
			break;
		case 633:
			clearCurrentActivity();
			hideProgressDialog();
			getWebView2().loadUrl("javascript:payeco_status(true)");
			break;
		case 634:
			clearCurrentActivity();
			hideProgressDialog();
			getWebView2().loadUrl("javascript:payeco_status(false)");
			break;
		// msg.obj is inserted into the script unquoted, so it must already be a JavaScript
		// literal. Any failure, such as a null webView, is logged instead of thrown.
		case 660:
			try {
				hideProgressDialog();
				webView.loadUrl("javascript:getGooglePayResult("+msg.obj.toString()+")");
			} catch (Throwable ex) {
				ErrorLogger.log(ex);
			}
			break;
		case 670:
			try {
				hideProgressDialog();
				webView.loadUrl((String)msg.obj);
			} catch (Throwable ex) {
				ErrorLogger.log(ex);
			}
			
			break;
		// Cartoon chapter-open and download lifecycle events are forwarded to CartoonUtils and
		// CartoonDownloadManager.
		case 910017:
			CartoonUtils.openBookResult((ChapterLoadResult)msg.obj);
			break;
		case 910018:
			APP.showToast(getString(ResourceIds.stringRes.network_general_error));
			break;
		case 910003:
			DownloadTask2 task = (DownloadTask2) msg.obj;
			CartoonDownloadManager.getInstance().onTaskStarted(task);
			break;
		case 910004:
			DownloadTask2 task2 = (DownloadTask2) msg.obj;
			CartoonDownloadManager.getInstance().onTaskFinished(task2);
			break;
		case 1111113:
			UpdateManager.showUpdateDialog(this);
			break;		
		case 910027:
			try {
				webView.loadUrl("javascript:fbAdCallback("+msg.obj.toString()+")");
			} catch (Throwable e) {
				ErrorLogger.log(e);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Inflates the error layout once and reuses it on later calls.
	 */
	protected void initErrorView() {
		if(errorView == null)
			errorView = View.inflate(this, ResourceIds.layoutRes.online_error, null);
	}
	
	public void reloadWebView(){
		ViewGroup vg = (ViewGroup) getWebView2().getParent();
		// Reloads only while the parent holds more than the web view, that is, while
		// showErrorView's page is attached.
		if(vg.getChildCount() > 1) {
			getWebView2().reload();
		}
	}

	/**
	 * Show Error page.
	 * if no error page,add one to webview.
	 * otherwise do nothing.
	 */
	protected void showErrorView() {
		// Cancels any hide queued by postErrorCheck, so that a pending removal cannot take down
		// the error view that is about to be shown.
		mHandler.removeCallbacks(hideErrorTask);
		ViewGroup vg = (ViewGroup) getWebView2().getParent();
		// A count of one means only the web view is present; this check keeps the error view from
		// being added twice.
		if (vg.getChildCount() <= 1) {
			initErrorView();
			vg.addView(errorView);
			vg.postInvalidate();
		}
	}

	protected void postErrorCheck() {
		// Runs hideErrorTask after 200 ms unless showErrorView cancels it first.
		mHandler.postDelayed(hideErrorTask, 200);
	}

	private Runnable hideErrorTask = new BaseViewRemoverTask(this);

	@Override
	protected void onResume() {
		super.onResume();
		// A QQ wallet result is delivered here rather than in onActivityResult: 1 sends 601 and 0
		// sends 602. The field is then reset so the result fires only once.
		if (pendingResult != -1) {
			APP.sendMessage(pendingResult == 1 ? 601
					: 602, feeCode, feeMode);
			pendingResult = -1;
		}
		if (huaFuBaoInstalling) {
			huaFuBaoInstalling = false;
			JsActionHandler.clientUnClock(getWebView2());
		}
		
		getWebView2().onResume();
		getWebView2().resumeTimers();
		Device.getDeviceCode();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unlike onResume, failures here are caught and logged.
		try {
			getWebView2().onPause();
			getWebView2().pauseTimers();
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getWebView2() != null) {
			getWebView2().release();
		}
	}
	
	protected void installApk(String msg, String fileName) {
		APP.showListenerDialog(msg, new DialogEventListener(this), fileName);
	}
	
	protected void installFromAssets(String fileName) {
		// The flag is set before the asset is opened. If opening fails, the method logs and
		// returns with the flag still set. Otherwise the asset is copied into the cache directory
		// under the same name, and the installer is started on that copy.
		huaFuBaoInstalling = true;
		InputStream in = null;
		try {
			in = APP.getAppContext().getAssets().open(fileName);
		} catch (Exception e) {
			LOG.E("ireader2", "huaFuBaoInstall error");
			return;
		}
		String file = PATH.getCacheDir() + fileName;
		FILE.copy(in, file);
		AppPackageUtil.installApk(getApplicationContext(), file);
	}
	
	/***
	 * 免拦截支付宝、QQ钱包、等返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean success = false;
		// Request 8193 is a Google Play purchase. Its result goes to GooglePlayPayManager, and the
		// same data still passes through the checks below.
		if (requestCode==8193) { //谷歌支付返回
			GooglePlayPayManager
					.getInstance().handleActivityResult(requestCode, resultCode, data);
			
		}
		// Results without data or extras end here with no further message.
		if (data!=null&&data.getExtras()!=null) {		
		
		String action = data.getAction();
		
		
		// Any action containing the Alipay pay prefix is treated as an Alipay result. Only
		// ACTION_PAY_SUCCESS sends 614; anything else sends 615.
		if (!StringUtils.isEmpty(action) && action.indexOf("com.alipay.android.app.pay") > -1) {
			//success
			if (action.equals("com.alipay.android.app.pay.ACTION_PAY_SUCCESS")) {
				success = true;
			} else {
				success = false;
			}
			APP.sendMessage(success?614:615, feeCode, feeMode);
		} else if(!TextUtils.isEmpty(data.getExtras().getString("pay_result"))) { //qq钱包返回
			String str = data.getExtras().getString("pay_result");
			pendingResult = 0;
			feeCode = 2;
			if (str.equalsIgnoreCase("success")) {
				pendingResult = 1;
			} else {
				pendingResult = 0;
			}
		}
		}
		
	}
	/**
	 * 注册各种免拦截接口的广播,以方便接受返回
	 *	
	 */
	private void registerFeeReceivers(){
		// These are the same seven actions that FeeResultReceiver dispatches.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_OK");
		filter.addAction("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL");
		filter.addAction("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_CANCEL");//添加微信充值取消
		filter.addAction("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_OK");
		filter.addAction("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_FAIL");
		filter.addAction("com.torbedor.iReader.RECEIVER_FEE_PAYECO_OK");
		filter.addAction("com.torbedor.iReader.RECEIVER_FEE_PAYECO_FAIL");
		feeResultReceiver = new FeeResultReceiver();
		registerReceiver(feeResultReceiver, filter);
	}
	/**
	 * 解除各种免拦截支付广播
	 */
	private void clearCurrentActivity(){
		// Unregistering a receiver that is not registered throws. The exception is swallowed so
		// this can run on every final payment result.
		try {
			unregisterReceiver(feeResultReceiver);
		} catch (Exception e) {}
		
		
	}

	/**
	 * 菜单
	 */
	public void showContextMenu(String url) {
		// A new menu is built only when none is showing, and it is attached to the parent activity
		// when this one is embedded.
		if (contextMenu == null || !contextMenu.isShowing()) {
			if (getParent() != null) {
				contextMenu = new ZYContextMenu(getParent());
			} else 
				contextMenu = new ZYContextMenu(this);
			ArrayList<Aliquot> list = IMenu.initIconButton();
				contextMenu.build(list, 19,
						new AvatarSlideListener(this));
				contextMenu.show();
		}
	}
	/**
	 * webview
	 * @return
	 */
	public CustomWebView getWebView2() {
		return webView;
	}
	public void setWebView(CustomWebView webView) {
		this.webView = webView;
	}
}
