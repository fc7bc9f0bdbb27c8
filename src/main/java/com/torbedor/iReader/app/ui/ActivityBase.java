/*
 * Base class for the app's activities. It registers the running top-level activity with APP, owns
 * a message handler, a progress-dialog helper, a dialog helper and an optional swipe-back helper,
 * and runs shared setup at each lifecycle step. An activity embedded in a parent (getParent()
 * non-null) skips swipe-back, current-activity registration and screen-filter visibility.
 * attachBaseContext and getTheme use reflection to point resources at PluginManager's current
 * resources, and the original resources are kept for getActivityResources. onStart, onResume and
 * onStop call onAppForegroundChanged, which starts and stops the app-lock heartbeat.
 */
package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.torbedor.iReader.applock.ActivityAppLock;
import com.torbedor.iReader.applock.ActivityForgetPassword;
import com.torbedor.iReader.applock.ActivitySetPassword;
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

public abstract class ActivityBase extends Activity
{

    /**
     * onDestroy removes this handler's pending messages for a fixed set of what codes.
     */
    public Handler mHandler = new ActivityMessageHandler(this);
    protected Object mExtra;
    /**
     * True from onStop until the next onStart. onDestroy resets it to false.
     */
    protected boolean mStopped;
    private ListenerDialogEvent mDialogListener;
    /**
     * Created on first use by showDialog and reused for every later call.
     */
    protected DialogHelper mDialog;
    public WindowControl mControl;
    /**
     * Null before onCreate, when onCreate's bundle carries isWelcomeActivity, and after onDestroy,
     * so each use checks for null first.
     */
    protected ProgressDialogHelper mDialogHelper;
    public Resources.Theme mThemeOverride;
    /**
     * Holds the PluginManager resources applied last. getTheme compares against it to detect a
     * switch.
     */
    public Resources mPluginResources;
    /**
     * Resources of the context passed to attachBaseContext, captured before the plugin resources
     * replace them.
     */
    protected Resources mOriginalResources;
    /**
     * Set only for top-level activities that allow the gesture. It is null otherwise, so each use
     * checks it.
     */
    private SwipeBackHelper guestureHelper;
    public ShakeDetector shakeDetector;

    public ActivityBase()
    {
        mDialogListener = new DialogEventListener(this);
        mThemeOverride = null;
        mPluginResources = null;
        mOriginalResources = null;
    }

    /**
     * Attaches the cancel callback and token to the progress dialog. Does nothing when no progress
     * helper exists.
     */
    public void startTask(APP.CancelCallback callback, Object token)
    {
        if(mDialogHelper != null)
            mDialogHelper.setCancelCallback(callback, token);
    }

    /**
     * Creates the DialogHelper once and hands it the data and listener on every call.
     */
    public void showDialog(ListenerDialogEvent listener, Object data)
    {
        if(mDialog == null)
            mDialog = new DialogHelper();
        mDialog.setData(data);
        mDialog.setEventListener(listener);
    }

    public void showDialogWithKeyListener(ListenerDialogEvent listener, Object data, android.content.DialogInterface.OnKeyListener keyListener)
    {
        // showDialog has to run first so that mDialog exists before the key listener is set.
        showDialog(listener, data);
        mDialog.setKeyListener(keyListener);
    }

    @Override
    public void onAttachedToWindow()
    {
        // The pending activity is finished as soon as this one attaches to its window. The
        // reference is then cleared so it is finished only once.
        if(APP.pendingActivity != null)
        {
            APP.pendingActivity.finish();
            APP.pendingActivity = null;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
    }

    public Handler getHandler2()
    {
        return mHandler;
    }

    public boolean isStopped()
    {
        return mStopped;
    }

    protected void onHandleMessage(Message message)
    {
    }

    /**
     * Called from both onCreate and onResume, so the top-level activity resumed last becomes APP's
     * current activity.
     */
    protected void initBase()
    {
        if(getParent() == null)
            APP.setCurrActivity(this);
        initControl();
    }

    protected void initControl()
    {
        if(mControl == null)
            mControl = new WindowControl(this);
    }

    public WindowControl getControl()
    {
        return mControl;
    }

    private void clearCurrentActivity()
    {
        // Clears the slot only while it still holds this activity, so a newer activity that has
        // already registered is left in place.
        if(APP.getCurrActivity() == this)
            APP.setCurrActivity(null);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initBase();
        // The progress dialog is built unless the saved state carries isWelcomeActivity. An
        // embedded activity builds it on its parent.
        if(bundle == null || !bundle.getBoolean("isWelcomeActivity"))
        {
            APP.init2();
            mDialogHelper = new ProgressDialogHelper();
            if(getParent() != null)
                mDialogHelper.createDialog(getParent());
            else
                mDialogHelper.createDialog(this);
        }
        // Swipe-back is set up only for top-level activities whose isEnableGuesture returns true.
        // A subclass overrides that method to opt out.
        if(getParent() == null && isEnableGuesture())
        {
            guestureHelper = new SwipeBackHelper(this);
            guestureHelper.enableSwipeBack();
            enableEdgeTracking();
        }
        LanguageUtil.setTraditionalChinese(this);
        initStatusBar();
        // Created for every activity. onResume rebinds it and onPause releases it, and both do so
        // only when the activity is top-level.
        shakeDetector = new ShakeDetector(this);
    }

    protected void initStatusBar()
    {
        SystemBarUtil.initBaseStatusBar(this, getStatusBarColor());
    }

    public boolean isEnableGuesture()
    {
        return true;
    }

    public boolean isCanInitStatusBar()
    {
        return true;
    }

    public int getStatusBarColor()
    {
        // Opaque ARGB colour that initStatusBar passes on. Subclasses override this method to
        // change it.
        return 0xffff60ae;
    }

    public boolean isFullScreen()
    {
        return false;
    }

    @Override
    protected void onStart()
    {
        // The lock screen is posted rather than started here, so it launches after onStart
        // finishes. The three lock-related activities are excluded so they do not launch the lock
        // over themselves.
        if(APP.screenFilterEnabled && ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock && !(this instanceof ActivityAppLock) && !(this instanceof ActivitySetPassword) && !(this instanceof ActivityForgetPassword) && !APP.adEnabled)
            mHandler.post(new LaunchAppLockRunnable(this));
        super.onStart();
        mStopped = false;
        if(getParent() == null)
            ScreenFilterService.setActivityVisible(this, true);
        onAppForegroundChanged(true);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Repeats the app initialisation that onCreate also runs when the welcome flag is absent.
        APP.init2();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        initBase();
        // Measures the status-bar heights once the window exists. Later calls reuse the cached
        // values.
        initMenuHeights();
        if(getParent() == null)
        {
            ScreenFilterService.setActivityVisible(this, true);
            shakeDetector.updateHandler(this);
        }
        PATH.createAllDirs();
        onAppForegroundChanged(true);
        NightThemeManager.applyNightMode(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(getParent() == null)
        {
            shakeDetector.release();
            ScreenFilterService.setActivityVisible(this, false);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(getParent() == null)
            ScreenFilterService.setActivityVisible(this, false);
        onAppForegroundChanged(false);
        mStopped = true;
    }

    @Override
    protected void onDestroy()
    {
        mStopped = false;
        mOriginalResources = null;
        if(mDialogHelper != null)
            mDialogHelper.dismissDialog();
        mDialogHelper = null;
        // Pending messages with these what codes are dropped before the activity is destroyed, so
        // none is delivered to it afterwards.
        mHandler.removeMessages(3102);
        mHandler.removeMessages(3101);
        mHandler.removeMessages(3100);
        mHandler.removeMessages(3103);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
        super.onDestroy();
        clearCurrentActivity();
    }

    public void showLoadingMessage(String s)
    {
        setProgressMessage(s, true);
    }

    public void setProgressMessage(String s, boolean cancelable)
    {
        // Skipped while the activity is finishing and when no helper exists, as in the
        // welcome-flag case of onCreate.
        if(!isFinishing() && mDialogHelper != null)
        {
            mDialogHelper.setCancelable(cancelable);
            mDialogHelper.showDialog(s);
        }
    }

    public void showProgressDialog(String s, APP.CancelCallback cancelCallback, Object extra)
    {
        // The cancel callback is registered before the dialog is shown, and the dialog is left
        // cancelable.
        startTask(cancelCallback, extra);
        showLoadingMessage(s);
    }

    public void cancelProgressDialog()
    {
        if(!isFinishing() && mDialogHelper != null)
            mDialogHelper.cancelDialog();
    }

    public void hideProgressDialog()
    {
        if(!isFinishing() && mDialogHelper != null)
            mDialogHelper.hideDialog();
    }

    public void setExtra(Object extra)
    {
        mExtra = extra;
    }

    /**
     * Works on any Activity. Full screen sets FLAG_FULLSCREEN in the attributes and adds
     * FLAG_LAYOUT_NO_LIMITS so the window may extend past the screen bounds.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen)
    {
        android.view.Window window = activity.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        if(fullScreen)
        {
            // The else branch masks out FLAG_FULLSCREEN and clears FLAG_LAYOUT_NO_LIMITS.
            layoutparams.flags = layoutparams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(layoutparams);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else
        {
            layoutparams.flags = layoutparams.flags & 0xfffffbff;
            window.setAttributes(layoutparams);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void requestNoTitle(Activity activity)
    {
        // Window features have to be requested before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void setPortrait(Activity activity)
    {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity)
    {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setSoftInputAlwaysHidden(Activity activity)
    {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void setSoftInputAdjustResize(Activity activity)
    {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Returns true when storage is unusable, after a toast saying why. False means the card is
     * mounted and has enough space. When the card is unmounted, the mount error is shown and space
     * is not checked.
     */
    public boolean checkStorageAndToast()
    {
        if(!SDCARD.isMounted())
            ToastUtil.showToastResource(R.string.tip_sdcard_error);
        else
        if(!SDCARD.hasEnoughSpace())
            ToastUtil.showToastResource(R.string.storage_not_min_freeSpcae);
        else
            return false;
        return true;
    }

    /**
     * Runs the same checks as checkStorageAndToast but reports through an OK dialog wired to
     * mDialogListener. True still means storage is unusable.
     */
    public boolean checkStorageAndDialog()
    {
        if(!SDCARD.isMounted())
            APP.showDialog_OK(getResources().getString(R.string.tanks_tip), getResources().getString(R.string.tip_sdcard_error), mDialogListener, true);
        else
        if(!SDCARD.hasEnoughSpace())
            APP.showDialog_OK(getResources().getString(R.string.tanks_tip), getResources().getString(R.string.storage_not_min_freeSpcae), mDialogListener, true);
        else
            return false;
        return true;
    }

    public boolean isDialogShowing()
    {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Each height is found in three steps: the static field, then the saved preference, then a
     * fresh measurement that is saved. A value of 0 means unknown, so a measured 0 is tried again
     * on later calls. Any exception is logged and leaves the heights as they were.
     */
    public void initMenuHeights()
    {
        try
        {
            if(IMenu.MENU_HEAD_HEI == 0)
            {
                IMenu.MENU_HEAD_HEI = SPHelper.getInstance().getInt("SYSTEM_INFOR_STATUS_HEI", 0);
                if(IMenu.MENU_HEAD_HEI == 0)
                {
                    android.graphics.Rect rect = new android.graphics.Rect();
                    // The top edge of the visible frame is the space above the content. For
                    // example, a frame starting at y=72 stores 72.
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    IMenu.MENU_HEAD_HEI = rect.top;
                    SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_HEI", IMenu.MENU_HEAD_HEI);
                }
            }
            if(IMenu.MENU_FOOT_HEI == 0)
            {
                IMenu.MENU_FOOT_HEI = SPHelper.getInstance().getInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT", 0);
                if(IMenu.MENU_FOOT_HEI == 0)
                {
                    android.graphics.Rect rect1 = new android.graphics.Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect1);
                    IMenu.MENU_FOOT_HEI = rect1.top;
                    SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT", IMenu.MENU_FOOT_HEI);
                }
            }
        }
        catch(Exception exception)
        {
            ErrorLogger.logException(exception);
        }
    }

    protected void setOrientationByConfig()
    {
        // Uses landscape when the general config enables it and portrait otherwise.
        if(ConfigMgr.getInstance().getGeneralConfig().mEnableLandscape)
            setLandscape(this);
        else
            setPortrait(this);
    }

    protected void openWirelessSettings()
    {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        startActivity(intent);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void openWifiSettings()
    {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(intent);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void showNetErrorDialog()
    {
        // The button labels come from R.array.gps_setting_btn_d, and presses go to an
        // ActionListener bound to this activity.
        APP.showTypedTwoLineDialog(
                APP.getString(R.string.dialog_menu_setting), 
                APP.getString(R.string.tip_net_error_setting), 
                R.array.gps_setting_btn_d, 
                new ActionListener(this), 
                null);
    }

    public void showSystemStatusBar()
    {
        // hideSystemStatusBar clears this same flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void hideSystemStatusBar()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void setBrightnessToSystem()
    {
        android.view.Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // A value of -1 makes the window follow the system brightness again.
        layoutparams.screenBrightness = -1F;
        window.setAttributes(layoutparams);
    }

    /**
     * Chooses a window brightness from 0 to 1, or -1 to follow the system, and auto-brightness
     * gives -1. While first_get_bright reads true (the default), the system setting is scaled and
     * passed to setBrightness, for example 128/255 ≈ 0.50, and the window itself stays at -1.
     * Otherwise the configured brightness is used when it is at least 0.03, and 0.03 is used when
     * it is lower.
     */
    public void updateBrightness()
    {
        float f = 0.03F;
        android.view.Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        if(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness)
            f = -1F;
        else
        if(SPHelper.getInstance().getBoolean("first_get_bright", true))
        {
            try
            {                
                f = android.provider.Settings.System.getInt(getContentResolver(), "screen_brightness") / 255F;
            }
            catch(Exception exception)
            {
                ErrorLogger.logException(exception);
                float brightness = ConfigMgr.getInstance().getReadConfig().mBrightness;
                if(!(brightness < 0.03F))
                    f = brightness;
            }
            setBrightness(f);
            f = -1F;
        } else
        {
            float brightness = ConfigMgr.getInstance().getReadConfig().mBrightness;
            if(!(brightness < 0.03F))
                f = brightness;
        }
        layoutparams.screenBrightness = f;
        window.setAttributes(layoutparams);
    }

    /**
     * Does nothing in this class. updateBrightness calls it on the first run, and a subclass can
     * override it to act on the value.
     */
    public void setBrightness(float f)
    {
    }

    public boolean isScreenPortrait()
    {
        switch(getRequestedOrientation())
        {
        // Every orientation but these two, including unspecified,
        // counts as portrait.
        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            return false;

        default:
            return true;
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle)
    {
        super.onPostCreate(bundle);
        // Attached here, after onCreate has set the content view.
        if(getParent() == null && guestureHelper != null)
            guestureHelper.attachToActivity();
    }

    /**
     * Embedded activities use the normal lookup. Top-level ones fall back to views held by the
     * swipe-back helper when the window lookup finds nothing. The cast is unchecked, so a wrong
     * target type fails at the caller.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id)
    {
        if(getParent() != null)
            return super.findViewById(id);
        View view = super.findViewById(id);
        if(view == null && guestureHelper != null)
            view = guestureHelper.findViewById(id);
        return (T) view;
    }

    public GuestureLayout getGuestureLayout()
    {
        // Null when swipe-back was never set up.
        if(guestureHelper == null)
            return null;
        else
            return guestureHelper.getGuestureLayout();
    }

    public void setGuestureEnable(boolean enable)
    {
        GuestureLayout guesturelayout = getGuestureLayout();
        if(guesturelayout != null)
            guesturelayout.setEnableGesture(enable);
    }

    public void restoreGesture()
    {
        // Only top-level activities can have a gesture layout to restore.
        if(getParent() == null)
        {
            GuestureLayout guesturelayout = getGuestureLayout();
            if(guesturelayout != null)
                guesturelayout.restore();
        }
    }

    public void enableEdgeTracking()
    {
        GuestureLayout guesturelayout = getGuestureLayout();
        if(guesturelayout != null)
            guesturelayout.setEdgeTrackingEnabled(1);
    }

    /**
     * Acts only when the app lock is enabled and screenFilterEnabled is false. Coming to the
     * foreground cancels the heartbeat. Going to the background posts it only when the top task's
     * base activity belongs to another package, so moving between this app's own activities does
     * not post it.
     */
    public void onAppForegroundChanged(boolean foreground)
    {

        if(ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock && !APP.screenFilterEnabled)
            if(foreground)
            {
                IreaderApplication.getInstance().cancelHeartbeat();
            } else
            {
                // getRunningTasks(1) asks only for the top task.
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)getSystemService("activity")).getRunningTasks(1);
                if(runningTasks != null && runningTasks.size() > 0)
                {
                    ComponentName componentname = runningTasks.get(0).baseActivity;
                    if(componentname != null && !componentname.getPackageName().equals(getPackageName()))
                        IreaderApplication.getInstance().postHeartbeat();
                }
            }
    }

    /**
     * Calls Activity.finish directly with no transition, which bypasses subclass finish overrides
     * such as the slide-out animation.
     */
    public void finishNoAnim()
    {
        super.finish();
        Util.overridePendingTransition(this, 0, 0);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Applies the language setting again after every configuration change, as onCreate does at
        // start.
        LanguageUtil.setTraditionalChinese(this);
    }

    /**
     * Prefers the resources captured in attachBaseContext over the plugin resources that
     * getResources returns.
     */
    public Resources getActivityResources()
    {
        if(mOriginalResources == null)
            return getResources();
        else
            return mOriginalResources;
    }

    @Override
    public Object getSystemService(@NonNull String s)
    {
        Object service = super.getSystemService(s);
        // Only the layout inflater is altered. Every other service is returned as the framework
        // gives it.
        if("layout_inflater".equals(s))
        {
            LayoutInflater layoutinflater = (LayoutInflater)service;
            if(layoutinflater != null)
            {
                layoutinflater.cloneInContext(this);
                // Bind the shared inflater to this activity
                Util.setField(service, "mContext", this);
            }
        }
        return service;
    }

    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
        // Keeps only the resources of the first context it receives.
        if(mOriginalResources == null)
            mOriginalResources = context.getResources();
        // Point the base context at this activity and at the plugin resources
        Util.setField(context, "mOuterContext", this);
        Util.setField(context, "mResources", PluginManager.mNowResources);
        // Recorded so that getTheme can tell when PluginManager later switches resources.
        mPluginResources = PluginManager.mNowResources;
    }

    @Override
    public Resources getResources()
    {
        // Every resource lookup in this activity goes through PluginManager instead of the base
        // context.
        return PluginManager.getResources();
    }

    @Override
    public android.content.res.Resources.Theme getTheme()
    {
        android.content.res.Resources resources = PluginManager.mNowResources;
        // When the plugin resources have changed since the last call, the cached resources and
        // theme on both the base context and this activity are set to null, so super.getTheme
        // builds a new theme. Unchanged or null resources leave everything as it is.
        if(resources != null && mPluginResources != resources)
        {
            mPluginResources = resources;
            Util.setFieldAllClass(getBaseContext(), "mResources", resources);
            Util.setFieldAllClass(getBaseContext(), "mTheme", null);
            Util.setField(this, "mResources", null);
            Util.setField(this, "mTheme", null);
        }
        return super.getTheme();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, android.content.res.Configuration configuration)
    {
        try
        {
            super.onMultiWindowModeChanged(isInMultiWindowMode, configuration);
        }
        catch(Exception exception)
        {
            // The failure is logged and sent as a crash event that names this activity, then
            // rethrown unchanged.
            ErrorLogger.logException(exception);
            BEvent.gaEvent("crash", "parant", toString(), null);
            throw exception;
        }
    }
}
