/*
 * Base activity group for the app's screens. It registers itself as APP's current activity, runs
 * app initialisation, and keeps a per-activity progress-dialog helper behind showMessage,
 * startDelegate and stopDelegate. Lifecycle callbacks drive shared state: ScreenFilterService is
 * updated and onForegroundChanged cancels or posts the application heartbeat. getResources swaps
 * in a skin-specific resource object cached on the application. Static helpers start activities,
 * converting extras through putExtraValue. The dialog helper exists only between onCreate and
 * onDestroy, so the message methods do nothing outside that span.
 */
package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.IreaderResource;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.theme.NightThemeManager;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.DialogHelper;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.window.WindowControl;

import logging.ErrorLogger;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;

public class MainBaseActivity extends ActivityGroup {

	protected Object mTag;

	protected ProgressDialogHelper mProgressDialogHelper;

	protected DialogHelper mDialogHelper;

	/**
	 * True from onStop until the next onStart; onDestroy also resets it to false.
	 */
	protected boolean mIsStopped;

	protected WindowControl mWindowControl;

	private boolean mIsActive = false;

	/**
	 * onResume publishes this handler as APP.mainHandler, so the most recently resumed screen
	 * receives app-wide posts; getHandler and getUiHandler both return it.
	 */
	public Handler mHandler = new MainMessageHandler(this);

	/**
	 * Shared by both storage error dialogs raised in showStorageErrorIfNeeded.
	 */
	private ListenerDialogEvent mStorageDialogListener = new MainDialogListener(this);

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public Activity getCurrentActivity() {
		return this;
	}

	/**
	 * Does nothing before onCreate builds the helper or after onDestroy nulls it.
	 */
	public void handleAction(APP.CancelCallback callback, Object token) {
		if (mProgressDialogHelper != null)
			mProgressDialogHelper.setCancelCallback(callback, token);
	}

	public void showDialog(ListenerDialogEvent listener, Object tag) {
		// The helper is created lazily on first use and reused; each call replaces its tag and
		// listener.
		if (mDialogHelper == null)
			mDialogHelper = new DialogHelper();
		mDialogHelper.setData(tag);
		mDialogHelper.setEventListener(listener);
	}

	public Handler getUiHandler() {
		return mHandler;
	}

	public boolean isStopped() {
		return mIsStopped;
	}

	@Override
	public void onAttachedToWindow() {
		// The pending activity is finished only once this window is attached, so the previous
		// screen stays up until this one can be drawn.
		if (APP.pendingActivity != null) {
			APP.pendingActivity.finish();
			APP.pendingActivity = null;
		}
		super.onAttachedToWindow();
	}

	protected void handleMessage(Message msg) {}

	/**
	 * Called from both onCreate and onResume, so whichever activity resumed last is APP's current
	 * one; the WindowControl is built once per instance.
	 */
	private void initApp() {
		APP.setCurrActivity(this);

		if (mWindowControl == null)
			mWindowControl = new com.torbedor.iReader.ui.window.WindowControl(this);
	}

	public WindowControl getWindowControl() {
		return mWindowControl;
	}

	private void clearCurrentActivity() {
		// Clears only when this instance is still current, so a newer activity that already
		// registered itself is not wiped.
		if (APP.getCurrActivity() == this)
			APP.setCurrActivity((Activity) null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);// 必须super

		initApp();

		// When restored state carries the isWelcomeActivity flag set to true, APP.init2 is skipped
		// here; a fresh launch (null bundle) always runs it.
		boolean initAppCompleted = (savedInstanceState == null || !savedInstanceState.getBoolean("isWelcomeActivity"));
		if (initAppCompleted) 
			APP.init2();

		// Must exist before showMessage, startDelegate or stopDelegate can have any effect, since
		// all of them check for null.
		mProgressDialogHelper = new com.torbedor.iReader.app.ui.ProgressDialogHelper();
		mProgressDialogHelper.createDialog(this);

		LanguageUtil.setTraditionalChinese(this, true);
	}

	@Override
	protected void onStart() {
		// Posted rather than run inline, so the lock launcher runs after onStart and the rest of
		// the current lifecycle step complete.
		if (APP.screenFilterEnabled && ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock && !APP.adEnabled) {
			mHandler.post(new MainAppLockLauncher(this));
		}
		super.onStart();

		mIsStopped = false;

		com.torbedor.iReader.service.ScreenFilterService.updateState(this, true);

		this.onForegroundChanged(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Unlike onCreate, a restart reruns init2 with no check of saved state.
		APP.init2();
		ScreenFilterService.updateState(this, true);
	}

	@Override
	protected void onResume() {

		super.onResume();
		initApp();

		APP.mainHandler = mHandler;
		loadMenuHeights();

		com.torbedor.iReader.service.ScreenFilterService.updateState(this, true);

		PATH.createAllDirs();

		onForegroundChanged(true);

		// 夜间模式，为切换夜间模式。
		NightThemeManager.applyNightMode(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs one second after pausing; onDestroy's removeMessages calls do not cancel this
		// posted runnable.
		mHandler.postDelayed(new MainScreenFilterRunnable(this), 1000);
	}

	@Override
	protected void onStop() {
		super.onStop();

		ScreenFilterService.updateState(this, false);
		onForegroundChanged(false);
		mIsStopped = true;
	}

	@Override
	protected void onDestroy() {
		// Reset so a destroyed instance does not report itself stopped.
		mIsStopped = false;

		if (mProgressDialogHelper != null)
			mProgressDialogHelper.dismissDialog();
		mProgressDialogHelper = null;

		// Drops any queued messages with what codes 3 and 4 so they are not delivered after
		// destruction.
		mHandler.removeMessages(3);
		mHandler.removeMessages(4);
		super.onDestroy();

		// Done after super.onDestroy so APP keeps pointing here until teardown finishes.
		clearCurrentActivity();
	}

	public void showMessage(String msg) {
		// Skipped while finishing, so no dialog is attached to a window that is going away.
		if (!isFinishing() && mProgressDialogHelper != null) {
			mProgressDialogHelper.showDialog(msg);
		}
	}

	public void showMessageWithAction(String msg, APP.CancelCallback callback, Object token) {
		handleAction(callback, token);
		showMessage(msg);
	}

	public void startDelegate() {
		// Cancels the progress dialog, while stopDelegate only hides it.
		if (!isFinishing() && mProgressDialogHelper != null) {
			mProgressDialogHelper.cancelDialog();
		}
	}

	public void stopDelegate() {
		if (!isFinishing() && mProgressDialogHelper != null) {
			mProgressDialogHelper.hideDialog();
		}
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public static void setFullScreen(Activity activity, boolean isFullScreen) {
		Window wm = activity.getWindow();
		LayoutParams lp = wm.getAttributes();
		if (isFullScreen) {
			lp.flags |= LayoutParams.FLAG_FULLSCREEN;
			wm.setAttributes(lp);
			wm.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			lp.flags &= (~LayoutParams.FLAG_FULLSCREEN);
			wm.setAttributes(lp);
			wm.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	public static void requestNoTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static void setPortrait(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void setLandscape(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public static void setSoftInputResize(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public static void setSoftInputPan(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public static void startActivityWithClass(Activity activity, Class<? extends Activity> clazz) {
		startIntent(activity, new Intent(activity, clazz));
	}

	public static void startIntent(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/**
	 * A null map starts nothing; an empty map starts the activity with no extras.
	 */
	public static void startActivityWithExtras(Activity activity, Class<? extends Activity> clazz, Map<String, Object> values) {
		if (values != null) {
			Intent intent = new Intent(activity, clazz);
			Set<Entry<String, Object>> entrySet = values.entrySet();

			for (Entry<String, Object> entry : entrySet) {
				String key = entry.getKey();
				Object value = entry.getValue();

				putExtraValue(intent, key, value);
			}

			startIntent(activity, intent);
		}
	}

	/**
	 * Passing no params gives an empty array, which still starts the activity; only an explicit
	 * null array skips it.
	 */
	public static void startActivityWithParams(Activity activity, Class<? extends Activity> clazz, NameValuePair ... params) {
		if (params != null) {
			Intent intent = new Intent(activity, clazz);
			for (NameValuePair param : params) {
				String key = param.getName();
				Object value = param.getValue();

				putExtraValue(intent, key, value);
			}

			startIntent(activity, intent);
		}
	}

	/**
	 * Only the listed boxed types and arrays are copied; null or any other type is dropped
	 * silently, with no error.
	 */
	public static void putExtraValue(Intent intent, String key, Object value) {
		if (value instanceof Boolean) {
			intent.putExtra(key, (Boolean) value);
		} else if (value instanceof Boolean[]) {
			intent.putExtra(key, (Boolean[]) value);
		} else if (value instanceof String) {
			intent.putExtra(key, (String) value);
		} else if (value instanceof String[]) {
			intent.putExtra(key, (String[]) value);
		} else if (value instanceof Integer) {
			intent.putExtra(key, (Integer) value);
		} else if (value instanceof Integer[]) {
			intent.putExtra(key, (Integer[]) value);
		} else if (value instanceof Long) {
			intent.putExtra(key, (Long) value);
		} else if (value instanceof Long[]) {
			intent.putExtra(key, (Long[]) value);
		} else if (value instanceof Double) {
			intent.putExtra(key, (Double) value);
		} else if (value instanceof Double[]) {
			intent.putExtra(key, (Double[]) value);
		} else if (value instanceof Float) {
			intent.putExtra(key, (Float) value);
		} else if (value instanceof Float[]) {
			intent.putExtra(key, (Float[]) value);
		}
	}

	public boolean isStorageUnavailable() {
		return !SDCARD.isMounted() || !SDCARD.hasEnoughSpace();
	}

	/**
	 * Mount state is checked first, so at most one dialog is shown; returns true exactly when a
	 * dialog was raised, matching isStorageUnavailable.
	 */
	public boolean showStorageErrorIfNeeded() {
		boolean dialogShown = false;
		if (!SDCARD.isMounted()) {
			dialogShown = true;
			APP.showDialog_OK(getResources().getString(R.string.tanks_tip), getResources().getString(R.string.tip_sdcard_error), mStorageDialogListener, true);
		} else if (!SDCARD.hasEnoughSpace()) {
			dialogShown = true;
			APP.showDialog_OK(getResources().getString(R.string.tanks_tip), getResources().getString(R.string.storage_not_min_freeSpcae), mStorageDialogListener, true);
		}
		return dialogShown;
	}

	public boolean isDialogShowing() {
		// True only when the helper exists and reports itself showing.
		return !(mDialogHelper == null || !mDialogHelper.isShowing());
	}

	/**
	 * Zero in the IMenu fields means unknown. Each value comes first from preferences, then from
	 * measuring and persisting it. Example: with nothing stored and a visible frame top of 48,
	 * MENU_HEAD_HEI becomes 48, is saved, and later launches read 48 without measuring.
	 */
	public void loadMenuHeights() {
		try {
			if (IMenu.MENU_HEAD_HEI == 0) {
				IMenu.MENU_HEAD_HEI = SPHelper.getInstance().getInt("SYSTEM_INFOR_STATUS_HEI", 0);
				if (IMenu.MENU_HEAD_HEI == 0) {
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					IMenu.MENU_HEAD_HEI = frame.top;
					SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_HEI", IMenu.MENU_HEAD_HEI);
				}
			}
			if (IMenu.MENU_FOOT_HEI == 0) {
				IMenu.MENU_FOOT_HEI = SPHelper.getInstance().getInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT", 0);
				if (IMenu.MENU_FOOT_HEI == 0) {
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					IMenu.MENU_FOOT_HEI = frame.top;
					SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT", IMenu.MENU_FOOT_HEI);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	protected void applyOrientationFromConfig() {
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableLandscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected void openWirelessSettings() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void openWifiSettings() {
		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void showNetworkErrorDialog() {
		APP.showTypedTwoLineDialog(APP.getString(R.string.dialog_menu_setting), APP.getString(R.string.tip_net_error_setting), R.array.gps_setting_btn_d, new SettingsClickListener(this), null);
	}

	protected synchronized void syncState() {}

	/**
	 * Acts only when the lock setting is on and the screen filter is off. Coming to the foreground
	 * cancels the heartbeat; going to the background posts it only if another app's task is on
	 * top.
	 */
	public void onForegroundChanged(boolean isForeground) {
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock && (!(APP.screenFilterEnabled))) {
			if (isForeground) {
				IreaderApplication.getInstance().cancelHeartbeat();
				return;
			}
			ActivityManager activityManager = (ActivityManager) getSystemService("activity");
			// Any missing piece (no tasks, no base activity, no package) returns without posting.
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
			if ((runningTasks == null) || (runningTasks.size() <= 0))
				return;
			ComponentName baseActivity = runningTasks.get(0).baseActivity;
			if (null == baseActivity)
				return;

			String packageName = baseActivity.getPackageName();
			if (null == packageName)
				return;

			// 顶层任务属于其他应用时，说明已切到后台
			if (!packageName.equals(getPackageName())) {
				IreaderApplication.getInstance().postHeartbeat();
			}
		}
	}

	/**
	 * The skin resources are cached on the application and shared by all screens. A new object is
	 * built when none exists or the skin name changed. An existing one is updated when the
	 * configuration or display metrics differ. Any failure falls back to the platform resources. A
	 * null or empty skin, or the literal skin name in the check, also uses platform resources.
	 */
	@Override
	public Resources getResources() {
		if ((APP.isInitialized()) && (!(TextUtils.isEmpty(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin))) && (!(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin.equals("经典木纹")))) {
			if (IreaderApplication.getInstance().readerResource == null) {
				try {
					IreaderApplication.getInstance().readerResource = new IreaderResource(getAssets(), super.getResources().getDisplayMetrics(), super.getResources().getConfiguration(), ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
					// Returned at once: a freshly built object already uses the current
					// configuration and metrics.
					return IreaderApplication.getInstance().readerResource;
				} catch (Exception e) {
					ErrorLogger.log(e);
					return super.getResources();
				}
			}

			if (!(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin.equals(IreaderApplication.getInstance().readerResource.getSkinName()))) {
				IreaderApplication.getInstance().readerResource = new IreaderResource(getAssets(), super.getResources().getDisplayMetrics(), super.getResources().getConfiguration(), ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
				return IreaderApplication.getInstance().readerResource;
			}

			// Compared against super.getResources rather than this.getResources to avoid recursing
			// into this override.
			if (((super.getResources().getConfiguration() != null) && (!(super.getResources().getConfiguration().equals(IreaderApplication.getInstance().readerResource.getConfiguration())))) || ((super.getResources().getDisplayMetrics() != null) && (!(super.getResources().getDisplayMetrics().equals(IreaderApplication.getInstance().readerResource.getDisplayMetrics())))))
				try {
					IreaderApplication.getInstance().readerResource.updateConfiguration(super.getResources().getConfiguration(), super.getResources().getDisplayMetrics());
				} catch (Exception e) {
					ErrorLogger.log(e);
					return super.getResources();
				}
			return IreaderApplication.getInstance().readerResource;
		}

		return super.getResources();
	}

	@Override
	public Context getApplicationContext() {
		// Always the application singleton, whatever context this activity was created with.
		return IreaderApplication.getInstance();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplied after every configuration change, using the single-argument form rather than
		// the one onCreate calls.
		LanguageUtil.setTraditionalChinese(this);
	}
}
