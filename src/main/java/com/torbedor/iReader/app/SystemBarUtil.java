/*
 * Sets status and navigation bar appearance for activities. One group toggles immersive mode with
 * system UI flags, but only when the device supports it and the reading config enables it;
 * otherwise it falls back to plain flags on soft-key devices. Another group manages the KitKat
 * translucent status flag and a SystemBarTintManager. The initBaseStatusBar, initMainStatusBar and
 * setMainStatusBarTransparent methods lay content under the status bar and color that area. From
 * Lollipop they use the window's bar color; on KitKat they add a view IMenu.MENU_HEAD_HEI tall.
 */
package com.torbedor.iReader.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.read.Config.ConfigMgr;

import com.torbedor.iReader.tools.LOG;

public class SystemBarUtil {
    public static void setNavVisibility(boolean visible,Activity act){
        // The layout flags keep content laid out as if the bars were gone, so hiding or showing
        // them later does not resize it.
        if (!visible) {
            act.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航条
                                    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // 保持隐藏;
        }else{
            // Showing adds FLAG_FORCE_NOT_FULLSCREEN and keeps only the layout flags, so the bars
            // return while content stays drawn under them.
            act.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            act.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    public static void openNavigationBar(Activity act){
        // Immersive mode needs both device support and the reader's immersive setting; if either
        // is off, only devices with soft keys are touched.
        boolean isCanImmersive = DeviceInfor.isCanImmersive(act.getApplicationContext())&&ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
        if (isCanImmersive){
            setNavVisibility(true,act);
        }else{
            if (DeviceInfor.hasSoftKeys(act.getApplicationContext())){
                // Zero clears every system UI flag, so the bars show normally.
                act.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }
    public static void closeNavigationBar(Activity act){
        // Same test as openNavigationBar; without immersion only soft-key devices get
        // STATUS_BAR_HIDDEN, and other devices stay unchanged.
        boolean isCanImmersive =DeviceInfor.isCanImmersive(act.getApplicationContext())&& ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
        if (isCanImmersive){
            setNavVisibility(false,act);
        }else{
            if (DeviceInfor.hasSoftKeys(act.getApplicationContext())){
                act.getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.STATUS_BAR_HIDDEN);
            }
        }
    }
    /**
     * 获取系统条管理器
     *
     * @param activity
     * @return
     */
    public static SystemBarTintManager getSystemBar(Activity activity) {
        try {
            // Below KitKat, or on any Throwable, the caller gets null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true, activity);
                SystemBarTintManager tintManager = new SystemBarTintManager(
                        activity);
                // Both tints are enabled and the color set, then the status tint is switched off
                // again. The returned manager therefore starts with its status tint disabled until
                // setSystemBarEnabled(true).
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setStatusBarTintResource(R.color.read_menu_bg);
                tintManager.setStatusBarTintEnabled(false);
                return tintManager;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static void setSystemBarNoFull(Activity activity) {
        // Clears only the translucent-status bit that getSystemBar sets; older versions are left
        // as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(false, activity);
        }
    }

    /**
     * 设置是否显示系统条
     *
     * @param tintManager
     * @param enabled
     *            显示
     */
    public static void setSystemBarEnabled(SystemBarTintManager tintManager,
            boolean enabled) {
        try {
            // A null manager, as getSystemBar returns below KitKat or on error, is skipped, and
            // any Throwable is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && tintManager != null) {
                tintManager.setStatusBarTintEnabled(enabled);
            }
        } catch (Throwable e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only FLAG_TRANSLUCENT_STATUS changes. For example, if the flags hold that bit and one
        // other, turning it off leaves just the other.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the params take effect once they are passed back through setAttributes.
        win.setAttributes(winParams);
    }

    public static void initBaseStatusBar(Activity pActivity) {
        // Default color for the status strip; the shorter overloads also default needPadding to
        // true.
        int color = -40786;
        initBaseStatusBar(pActivity, color);
    }

    public static void initBaseStatusBar(Activity pActivity, int color) {
        boolean needPadding = true;
        initBaseStatusBar(pActivity, color, needPadding);
    }

    public static void initBaseStatusBar(Activity pActivity, int color,
            boolean needPadding) {
        if (pActivity == null) {
            return;
        }

        // An ActivityOnline embedded in a parent activity is skipped, as is an ActivityBase whose
        // isCanInitStatusBar returns false.
        if (pActivity instanceof ActivityOnline && pActivity.getParent() != null) {
            return;
        }

        if (pActivity instanceof ActivityBase) {
            ActivityBase activityBase = (ActivityBase) pActivity;
            if (!activityBase.isCanInitStatusBar()) {
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = pActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (needPadding) {
                // 拿到顶层View并设置paddingTop
                View pView = window.getDecorView().findViewById(
                        android.R.id.content);
                // Padding is added to the current top, so each call pushes content down by another
                // MENU_HEAD_HEI; e.g. a top padding of 10 becomes 10 plus MENU_HEAD_HEI.
                pView.setPadding(0, pView.getPaddingTop() + IMenu.MENU_HEAD_HEI,
                        0, 0);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop the translucent flags set above are cleared again.
                // Layout-fullscreen flags and a transparent bar color replace them, so content
                // still starts under the status bar.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            }

            // On KitKat and later, a view MENU_HEAD_HEI tall in the given color is added to the
            // decor view to paint the strip behind the status bar. Each call adds one more.
            ViewGroup contentView = (ViewGroup) window.getDecorView();
            View statusBarView = new View(pActivity);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    IMenu.MENU_HEAD_HEI);
            statusBarView.setBackgroundColor(color);
            contentView.addView(statusBarView, param);

        }
    }

    public static void initMainStatusBar(Activity pActivity) {
        if (pActivity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = pActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // From Lollipop the window colors the status bar directly with
            // R.color.status_bar_color; only KitKat gets an added colored view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                try {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } catch (Exception e) {
                    // A failure to set the flags is only logged, and the bar color is still
                    // applied.
                    LOG.log(e);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(pActivity.getResources().getColor(R.color.status_bar_color));
            } else {
                // No padding is added here, so the activity's content lies under this strip.
                ViewGroup contentView = (ViewGroup) window.getDecorView();
                View statusBarView = new View(pActivity);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        IMenu.MENU_HEAD_HEI);

                statusBarView.setBackgroundColor(pActivity.getResources()
                        .getColor(R.color.status_bar_color));
                contentView.addView(statusBarView, param);
            }
        }
    }

    public static void setMainStatusBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Same split as initMainStatusBar, but both the bar color and the KitKat strip are
            // transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                ViewGroup contentView = (ViewGroup) window.getDecorView();
                View statusBarView = new View(activity);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        IMenu.MENU_HEAD_HEI);

                statusBarView.setBackgroundColor(Color.TRANSPARENT);
                contentView.addView(statusBarView, param);
            }
        }
    }

}
