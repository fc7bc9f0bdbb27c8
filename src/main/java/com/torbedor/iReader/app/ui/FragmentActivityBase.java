/*
 * Base for the app's fragment activities, layering shared behavior on the support
 * FragmentActivity. Creation registers the activity as current, builds a progress dialog (against
 * the parent when embedded), and for top-level activities adds a swipe-back helper whose layout is
 * attached in onPostCreate and searched by findViewById. Start, resume, pause and stop switch the
 * screen filter, shake detector and heartbeat checks. Destroy dismisses the dialog, drops queued
 * handler messages and clears the current-activity reference. Resources, theme and inflater are
 * redirected to PluginManager's current resources by writing framework fields reflectively.
 */
package com.torbedor.iReader.app.ui;

import android.app.Activity;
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
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.plugin.PluginManager;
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
import shake.ShakeDetector;

import java.util.List;

public class FragmentActivityBase extends FragmentActivity {

    protected Object mDialogParam;

    /**
     * Built in onCreate unless a welcome-activity state is being restored, so every dialog method
     * null-checks it; onDestroy sets it to null.
     */
    protected ProgressDialogHelper mDialogProgress;
    /**
     * True from onStop until the next onStart; onDestroy also resets it.
     */
    protected boolean mIsStoped;
    /**
     * Only onCreate reads this, so setInitBaseStatusBar must be called before onCreate runs to
     * have any effect.
     */
    protected boolean mIsInitBaseStatusBar = false;
    /**
     * 供公共使用的handler，handlemessage在各子类中执行
     */
    public Handler mHandler = new ActivityHandler(this);
    /**
     * Listener passed to the SD-card alert dialogs in alertSdcard.
     */
    private ListenerDialogEvent mListenerResult = new DefaultDialogListener(this);

    protected DialogHelper mAlertDialog;
    protected WindowControl mControl;
    /**
     * Set only for top-level activities with gestures enabled; every gesture method tolerates it
     * being null.
     */
    private SwipeBackHelper mGuestureActivityManger;
    /**
     * Created for every activity, but updated on resume and released on pause only when there is
     * no parent.
     */
    protected ShakeDetector mShakeDetector;
    public Resources.Theme mMyTheme = null;
    /**
     * The plugin Resources last pushed into the base context; getTheme compares it with
     * PluginManager.mNowResources to detect a switch.
     */
    public Resources mMyResources = null;
    /**
     * Captured once, from the first base context, before attachBaseContext replaces that context's
     * resources.
     */
    protected Resources mOriginResources = null; // 宿主资源文件

    /**
     * Has no effect until onCreate has built mDialogProgress.
     */
    public void setDialogListener(APP.CancelCallback listener, Object param) {

        if (mDialogProgress != null) {
            mDialogProgress.setCancelCallback(listener, param);
        }
    }

    /**
     * Creates the helper lazily, so isShowDialog stays false until this has been called.
     */
    public void setDialogEventListener(ListenerDialogEvent listener, Object param) {
        if (mAlertDialog == null) {
            mAlertDialog = new DialogHelper();
        }
        mAlertDialog.setData(param);
        mAlertDialog.setEventListener(listener);
    }

    @Override
    public void onAttachedToWindow() {
        // An activity parked in APP.pendingActivity is finished and cleared once this window
        // attaches, so it is finished only once.
        if (APP.pendingActivity != null) {
            APP.pendingActivity.finish();
            APP.pendingActivity = null;
        }
        super.onAttachedToWindow();
    }

    public static void setFullScreen(Activity mActivity, boolean isFullScreen) {
        Window w = mActivity.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        if (isFullScreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            w.setAttributes(lp);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            w.setAttributes(lp);
            w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 隐藏标题栏
     */
    public static void hideTitleBar(Activity mActivity) {
        // requestWindowFeature only works before content is set, so call this before
        // setContentView.
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 强制竖屏
     */
    public static void setScreenVertical(Activity mActivity) {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 强制横屏
     */
    public static void setScreenHorizontal(Activity mActivity) {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity mActivity) {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void adjustSoftInput(Activity mActivity) {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Does nothing here; subclasses override it to react to messages.
     */
    protected void onHandleMessage(Message msg) {
    }

    public boolean isStoped() {
        return mIsStoped;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /* 切換當前activity */
    protected void setCurrAcvitity() {
        // An embedded activity (one with a parent) never becomes the current activity, but it
        // still gets a window control.
        if (getParent() == null) {
            APP.setCurrActivity(this);
        }
        setWindowControl();
    }

    protected void setWindowControl() {
        // Created once and reused on every later resume.
        if (mControl == null) {
            mControl = new WindowControl(this);
        }
    }

    public WindowControl getWindowControl() {
        return mControl;
    }

    private void cleanCurrActivity() {
        // Clears the reference only while this activity is still current, so a newer activity that
        // has already taken over stays registered.
        if (APP.getCurrActivity() == this)
            APP.setCurrActivity(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCurrAcvitity();
        // APP.init2 and the progress dialog are skipped only when the restored state flags a
        // welcome activity; mDialogProgress then stays null.
        if (savedInstanceState == null
                || !savedInstanceState.getBoolean("isWelcomeActivity")) {
            APP.init2();
            mDialogProgress = new ProgressDialogHelper();
            if (getParent() != null) {
                mDialogProgress.createDialog(getParent());
            } else {
                mDialogProgress.createDialog(this);
            }
        }

        if (getParent() == null) {
            // Swipe-back is set up only for top-level activities whose isEnableGuesture returns
            // true. Its layout is attached later, in onPostCreate.
            if (isEnableGuesture()) {
                mGuestureActivityManger = new SwipeBackHelper(this);
                mGuestureActivityManger.enableSwipeBack();
                setEdgeFromLeft();
            }
        }
        LanguageUtil.setTraditionalChinese(this);
        if (mIsInitBaseStatusBar) {
            SystemBarUtil.initBaseStatusBar(this);
        }
        mShakeDetector = new ShakeDetector(this);
    }

    @Override
    protected void onStart() {
        // Runs only when the screen filter and app lock are on and ads are off. The launcher is
        // posted, so it runs after this start completes.
        if (APP.screenFilterEnabled) {
            if (ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock
                    && !APP.adEnabled) {
                mHandler.post(new AppLockLauncher(this));
            }
        }
        super.onStart();
        mIsStoped = false;

        // The screen filter follows visibility: it is turned on at start and resume and off at
        // pause and stop, for top-level activities only.
        if (getParent() == null)
            ScreenFilterService.setFilterActive(this, true);
        isRunInBackground(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restarted activity runs init2 again, in addition to the run in onCreate.
        APP.init2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCurrAcvitity();
        initSysStatusBar();
        if (getParent() == null) {
            ScreenFilterService.setFilterActive(this, true);
            mShakeDetector.updateHandler(this);
        }

        // The directories are recreated on every resume, not just once.
        PATH.createAllDirs();
        isRunInBackground(true);
        NightThemeManager.applyNightMode(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getParent() == null) {
            ScreenFilterService.setFilterActive(this, false);
            mShakeDetector.release();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getParent() == null)
            ScreenFilterService.setFilterActive(this, false);
        isRunInBackground(false);
        mIsStoped = true;
    }

    @Override
    protected void onDestroy() {
        mIsStoped = false;
        if (mDialogProgress != null) {
            mDialogProgress.dismissDialog();
        }
        mDialogProgress = null;

        // Queued messages with these what codes are removed so that none is delivered after
        // destroy.
        mHandler.removeMessages(3102);
        mHandler.removeMessages(3101);
        mHandler.removeMessages(3100);
        mHandler.removeMessages(3103);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
        super.onDestroy();
        // Runs after super.onDestroy and clears the reference only if this is still the current
        // activity.
        cleanCurrActivity();
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    /**
     * Does nothing while finishing or when onCreate never built the dialog.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mDialogProgress != null) {
            mDialogProgress.setCancelable(cancelable);
            mDialogProgress.showDialog(message);
        }
    }

    /**
     * The cancel callback is attached first, then the dialog is shown as cancelable.
     */
    public void showProgressDialog(String message, APP.CancelCallback listener, Object param) {
        setDialogListener(listener, param);
        showProgressDialog(message);
    }

    public void cancelProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (mDialogProgress != null) {
            mDialogProgress.cancelDialog();
        }
    }

    public void hideProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (mDialogProgress != null) {
            mDialogProgress.hideDialog();
        }
    }

    public void setDialogParam(Object param) {
        mDialogParam = param;
    }

    /**
     * 检测SD卡是否可用,无可用SD卡弹tip,toast弹出
     */
    public boolean toastSdcard() {
        // Returns true when storage is unusable. An unmounted card is checked before low space, so
        // at most one toast appears.
        boolean noAvailable = false;
        if (!SDCARD.isMounted()) {
            ToastUtil.showToast(R.string.tip_sdcard_error);
            noAvailable = true;
        } else if (!SDCARD.hasEnoughSpace()) {
            ToastUtil.showToast(R.string.storage_not_min_freeSpcae);
            noAvailable = true;
        }
        return noAvailable;
    }

    /**
     * 检测SD卡是否可用,无可用SD卡弹tip,Dialog弹出
     */
    public boolean alertSdcard() {
        // Same checks as toastSdcard, but reports through an OK dialog that uses mListenerResult.
        boolean noAvailable = false;
        if (!SDCARD.isMounted()) {
            APP.showDialog_OK(getResources().getString(R.string.tanks_tip),
                    getResources().getString(R.string.tip_sdcard_error), mListenerResult, true);
            noAvailable = true;
        } else if (!SDCARD.hasEnoughSpace()) {
            APP.showDialog_OK(getResources().getString(R.string.tanks_tip),
                    getResources().getString(R.string.storage_not_min_freeSpcae), mListenerResult, true);
            noAvailable = true;
        }
        return noAvailable;
    }

    public boolean isShowDialog() {
        if (mAlertDialog != null
                && mAlertDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * The status-bar height is cached in a static field, falls back to the stored preference, and
     * is measured from the visible display frame only when both are 0. For example, a frame top of
     * 63 is cached and stored, so later activities skip the measurement. Zero means unknown, so a
     * measured 0 is measured again next time.
     */
    public void initSysStatusBar() {
        try {
            if (IMenu.MENU_HEAD_HEI == 0) {

                IMenu.MENU_HEAD_HEI = SPHelper.getInstance()
                        .getInt("SYSTEM_INFOR_STATUS_HEI", 0);
                if (IMenu.MENU_HEAD_HEI == 0) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    IMenu.MENU_HEAD_HEI = frame.top;
                    SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_HEI",
                            IMenu.MENU_HEAD_HEI);
                }
            }

            if (IMenu.MENU_FOOT_HEI == 0) {

                IMenu.MENU_FOOT_HEI = SPHelper.getInstance()
                        .getInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT", 0);
                if (IMenu.MENU_FOOT_HEI == 0) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    IMenu.MENU_FOOT_HEI = frame.top;
                    SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT",
                            IMenu.MENU_FOOT_HEI);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    /**
     * 屏幕方向设置
     */
    protected void doScreenOrientation() {
        // Re-reads the general config on each call: landscape when enabled, portrait otherwise.
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void onGotoSettingWireless() {
        Intent intent = null;
        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void onGotoSettingWifi() {
        Intent intent = null;
        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void onGotoNetSeting() {
        String binduser = APP.getString(R.string.dialog_menu_setting);
        String titlestring = APP.getString(R.string.tip_net_error_setting);
        // Two-button dialog; the listener instance built here receives the user's choice.
        APP.showTypedTwoLineDialog(binduser, titlestring, R.array.gps_setting_btn_d,
                new AppCacheClearer(this), null);

    }

    /**
     * 显示状态栏
     */
    protected void showSystemStatusBar() {
        // FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible even when the window is
        // fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * 隐藏状态栏
     */
    protected void hideSystemStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    protected void setBrightnessToSystem() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands brightness control back to the system setting.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(params);
    }

    /**
     * 屏幕亮度从config中获取
     */
    protected void setBrightnessToConfig() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 0.03 is the floor used whenever a stored brightness value is applied.
        float bright = 0.03F;
        if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
            bright = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else if (SPHelper.getInstance().getBoolean("first_get_bright", true)) {
            try {
                int sys_bright = (Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
                bright = ((float) sys_bright) / 255;
            } catch (Exception e) {
                // If the system value cannot be read, the configured value is used with the 0.03
                // floor; for example, 0.01 becomes 0.03.
                ErrorLogger.logException(e);
                bright = ConfigMgr.getInstance().getReadConfig().mBrightness;
                bright = bright < 0.03F ? 0.03F : bright;
            }

            setBrightnessTo(bright);
            bright = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Otherwise the configured value is applied with the same floor; for example, 0.6
            // stays 0.6.
            bright = ConfigMgr.getInstance().getReadConfig().mBrightness;
            bright = bright < 0.03F ? 0.03F : bright;
        }

        params.screenBrightness = bright;
        getWindow().setAttributes(params);
    }

    public void setBrightnessTo(float brightness) {

    }

    protected boolean isScreenPortrait() {
        boolean isHoriz = false;

        // Only LANDSCAPE and SENSOR_LANDSCAPE count as horizontal; every other requested value,
        // including unspecified, yields portrait.
        int ori = getRequestedOrientation();
        switch (ori) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                isHoriz = true;
                break;
            default:
                break;
        }

        return !isHoriz;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Embedded activities never get a helper. Top-level ones attach the swipe layout here,
        // after onCreate has completed.
        if (getParent() != null) {
            return;
        }
        if (mGuestureActivityManger != null)
            mGuestureActivityManger.attachToActivity();
    }

    /**
     * Extra view finder for use with swipe guesturnate capabilities
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Top-level activities fall back to the swipe helper's lookup when the normal view tree
        // has no match. The unchecked cast means a wrong target type fails at the caller.
        View v;
        if (getParent() != null) {
            v = super.findViewById(id);
        } else {
            v = super.findViewById(id);
            if (v == null && mGuestureActivityManger != null) {
                v = mGuestureActivityManger.findViewById(id);
            }
        }
        return (T) v;
    }

    /**
     * 重用guesturelayout的参考对象
     */
    public GuestureLayout getGuestureLayout() {
        // Returns null when no swipe helper was created.
        return mGuestureActivityManger == null ? null : mGuestureActivityManger
                .getGuestureLayout();
    }

    public void setGuestureEnable(boolean enable) {
        GuestureLayout layout = getGuestureLayout();
        if (layout != null)
            layout.setEnableGesture(enable);
    }

    /**
     * Ignored for embedded activities and for activities without a swipe layout.
     */
    public void scrollToFinishActivity() {
        if (getParent() != null)
            return;
        GuestureLayout layout = getGuestureLayout();
        if (layout != null)
            layout.scrollToFinishActivity();
    }

    public void setEdgeFromLeft() {

        GuestureLayout layout = getGuestureLayout();
        if (layout != null) {
            layout.setEdgeTrackingEnabled(1);
        }
    }

    /**
     * Notifies the application when the task returns to the foreground or leaves it.
     */
    public void isRunInBackground(boolean isForeground) {
        // Returns at once unless the app lock is on and the screen filter is off. When true is
        // passed, the heartbeat is cancelled. Otherwise the heartbeat is posted only if the most
        // recent task's base activity belongs to another package.
        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock
                || APP.screenFilterEnabled) {
            return;
        }
        if (isForeground) {
            IreaderApplication.getInstance().cancelHeartbeat();
        } else {
            boolean inBackgroud = false;
            @SuppressWarnings("deprecation")
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (taskList != null && taskList.size() > 0) {
                    ComponentName cn = taskList.get(0).baseActivity;
                    if (cn != null) {
                        String packageName = getPackageName();
                        if (!cn.getPackageName().equals(packageName)) {
                            inBackgroud = true;
                        }
                    }
                }
            }
            if (inBackgroud) {
                IreaderApplication.getInstance().postHeartbeat();
            }
        }
    }

    /**
     * Calls super.finish() directly, so subclass overrides of finish are bypassed. The 0, 0
     * transitions turn off the enter and exit animations.
     */
    public void finishNoAnim() {
        super.finish();
        Util.overridePendingTransition(this, 0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The language setting is re-applied after every configuration change, as well as in
        // onCreate.
        LanguageUtil.setTraditionalChinese(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Launch failures, such as no activity matching the intent, are logged and swallowed, so
        // callers never see the exception.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * By default, removing the top fragment finishes the whole activity without animation;
     * CommonFragmentActivityBase overrides this to pop its fragment stack.
     */
    public void removeTopFragment() {
        finishNoAnim();
    }

    public void removeTopFragmentNoAnim() {
        removeTopFragment();
    }

    /**
     * Subclasses override this to return false and opt out of swipe-back in onCreate.
     */
    public boolean isEnableGuesture() {
        return true;
    }

    public void refreshGuesture() {
    }

    public Resources getOriginResources() {
        // Falls back to the current plugin-aware resources until attachBaseContext has captured
        // the originals.
        return mOriginResources == null ? getResources() : mOriginResources;
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        Object mServie = super.getSystemService(name);
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            mServie = (LayoutInflater) mServie;
            if (mServie != null) {
                ((LayoutInflater) mServie).cloneInContext(this);
                // Overwrites the inflater's mContext with this activity by reflection, so
                // inflation from this inflater uses this activity as its context.
                Util.setField(mServie, "mContext", this);
            }
        }
        return mServie;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The original resources are saved first; the base context's outer context and resources
        // are then pointed at this activity and PluginManager's current resources.
        super.attachBaseContext(newBase);
        if (mOriginResources == null) {
            mOriginResources = newBase.getResources();
        }
        Util.setField(newBase, "mOuterContext", this);
        Util.setField(newBase, "mResources", PluginManager.mNowResources);
        mMyResources = PluginManager.mNowResources;
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through PluginManager rather than the base context.
        return PluginManager.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        Resources mNowResources = PluginManager.mNowResources;
        // When PluginManager has switched resources since the last call, the new Resources are
        // pushed into the base context chain. Cached themes there and in this activity are nulled
        // so that super.getTheme rebuilds a theme from the new resources.
        if (mNowResources != null && mMyResources != mNowResources) {
            mMyResources = mNowResources;
            Util.setFieldAllClass(getBaseContext(), "mResources", mNowResources);
            Util.setFieldAllClass(getBaseContext(), "mTheme", null);
            Util.setField(this, "mResources", null);
            Util.setField(this, "mTheme", null);
        }
        return super.getTheme();
    }

    public void setInitBaseStatusBar(boolean init) {
        mIsInitBaseStatusBar = init;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        // Framework failures are logged and sent as a crash event tagged with this activity's
        // string, then rethrown so the crash still surfaces.
        try{
            super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }catch (Exception e){
            ErrorLogger.logException(e);
            BEvent.gaEvent("crash", "parant", toString(), null);
            throw e;
        }

    }
}
