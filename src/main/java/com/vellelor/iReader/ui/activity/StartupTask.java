package com.vellelor.iReader.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.appsflyer.n_2;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.AreaHelper;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.fcm.FcmMessagingService;
import com.torbedor.iReader.nativeBookStore.helper.NativeBookStoreHelper;
import com.torbedor.iReader.thirdplatform.push.MsgBadgeManager;
import com.torbedor.iReader.tools.ReferrerStore;

/**
 * Startup work off the main thread. Anything that touches the activity's UI state is posted
 * through its handler.
 */
final class StartupTask implements Runnable {
	final WelcomeActivity activity;

	StartupTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		APP.init2();
		// A stored id wins. If none is stored, the current id is saved so later launches reuse it.
		String tmpCustomerId = SPHelper.getInstance().getString(Device.CUSTOMER_ID_KEY, null);
		if (TextUtils.isEmpty(tmpCustomerId)) {
			SPHelper.getInstance().setString(Device.CUSTOMER_ID_KEY, Device.CUSTOMER_ID);
		} else {
			Device.CUSTOMER_ID = tmpCustomerId;
		}
		// setAnalyticsDimensions runs on the main thread after CUSTOMER_ID is settled above.
		Handler handler = this.activity.handler;
		if (handler != null) {
			handler.post(new AnalyticsDimensionTask(this));
		}
		AreaHelper.init();
		AccountApiBase.syncAccount();
		// The font copy runs once. The flag is set even if the copy failed, because
		// copyFontFromAssets swallows its errors.
		if (!SPHelperTemp.getInstance().getBoolean("KEY_UZIP_CHARISSIL", false)) {
			this.activity.copyFontFromAssets("Lusitana.ttf", "Lusitana", "Lusitana.ftf.ttf", 1);
			SPHelperTemp.getInstance().setBoolean("KEY_UZIP_CHARISSIL", true);
		}
		APP.registerNetworkReceiver();
		MsgBadgeManager.getInstance().clearIconNumOnce(this.activity.getApplicationContext());
		NativeBookStoreHelper.getInstance().init(APP.getAppContext());
		try {
			// The deep link lookup runs only on first use. The flag is cleared before the call, so
			// a failure is not retried.
			if (SPHelper.getInstance().getBoolean("deep_link_test", true)) {
				SPHelper.getInstance().setBoolean("deep_link_test", false);
				ReferrerStore.deepLinkValue = n_2.a().a(APP.getAppContext());
				BEvent.gaEvent("deeplink", "appflayer", ReferrerStore.deepLinkValue, null);
			}
		} catch (Exception e) {
			logging.ErrorLogger.logError(e);
		}
		// This is the rebuilt home intent from buildLaunchIntent, which always sets it before this
		// thread starts.
		Intent intent = this.activity.launchIntent;
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("pushId")) {
			// "pushId" must hold a decimal integer string, or parseInt throws on this thread.
			int notificationId = Integer.parseInt(bundle.getString("pushId"));
			String pushId = bundle.getString("pushMsgId");
			String eventLabel = "pid_" + (pushId == null ? "unknow" : pushId);
			NotificationManager notificationManager = (NotificationManager) this.activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.cancel(notificationId);
			}
			FcmMessagingService.removePushId(pushId);
			BEvent.gaEvent("WelcomeActivity", "button_press", "notice", null);
			BEvent.gaEvent("gcm_push", eventLabel, "opennotice", null);
		}
	}
}
