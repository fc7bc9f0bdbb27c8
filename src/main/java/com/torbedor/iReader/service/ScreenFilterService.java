package com.torbedor.iReader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;

import logging.ErrorLogger;

/**
 * The eye-protection filter: while it is on and one of the app's screens is in front, a window
 * over the screen tints it warm (the colour temperature set in the reading settings, at the set
 * intensity) and dims it.
 */
public class ScreenFilterService extends Service {

    static final String ACTION_START = "start";
    static final String ACTION_UPDATE = "update";

    private static int visibleScreens;

    private View overlay;

    /** Turns the filter on. */
    public static void start(Context context) {
        send(context, ACTION_START);
    }

    public static void startFilter(Context context) {
        start(context);
    }

    /** Turns the filter off. */
    public static void stop(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, ScreenFilterService.class));
        }
    }

    public static void stopFilter(Context context) {
        stop(context);
    }

    /** Re-reads the filter settings. */
    public static void applyFilter(Context context) {
        send(context, ACTION_UPDATE);
    }

    /** One of the app's screens came to the front (true) or left it (false). */
    public static void updateState(Context context, boolean visible) {
        synchronized (ScreenFilterService.class) {
            visibleScreens = Math.max(0, visibleScreens + (visible ? 1 : -1));
        }
        if (context != null && ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
            send(context, ACTION_UPDATE);
        }
    }

    public static void setActivityVisible(Context context, boolean visible) {
        updateState(context, visible);
    }

    public static void setFilterActive(Context context, boolean visible) {
        updateState(context, visible);
    }

    public static void setEnabled(Context context, boolean visible) {
        updateState(context, visible);
    }

    private static void send(Context context, String action) {
        if (context != null) {
            try {
                context.startService(new Intent(context, ScreenFilterService.class).setAction(action));
            } catch (RuntimeException e) {
                // e.g. not allowed while the app is in the background
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refresh();
        return START_NOT_STICKY;
    }

    private void refresh() {
        boolean show;
        synchronized (ScreenFilterService.class) {
            show = visibleScreens > 0;
        }
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (!show) {
            removeOverlay(wm);
            return;
        }
        if (overlay == null) {
            overlay = new View(this);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            try {
                wm.addView(overlay, lp);
            } catch (RuntimeException e) {
                // no permission to draw over other screens
                ErrorLogger.log(e);
                overlay = null;
                return;
            }
        }
        Config_Read config = ConfigMgr.getInstance().getReadConfig();
        overlay.setBackgroundColor(filterColor(config.mProtectEyesColor, config.mProtectEyesIntensity,
                config.mProtectEyesDim));
    }

    private void removeOverlay(WindowManager wm) {
        if (overlay != null) {
            wm.removeView(overlay);
            overlay = null;
        }
    }

    /**
     * The tint of a colour temperature (kelvin) at an intensity (0..100 %), darkened by dim
     * (0..100 %).
     */
    static int filterColor(int kelvin, int intensity, int dim) {
        double t = Math.max(1000, Math.min(kelvin, 10000)) / 100.0;
        double r = t <= 66 ? 255 : 329.7 * Math.pow(t - 60, -0.1332);
        double g = t <= 66 ? 99.47 * Math.log(t) - 161.12 : 288.12 * Math.pow(t - 60, -0.0755);
        double b = t >= 66 ? 255 : t <= 19 ? 0 : 138.52 * Math.log(t - 10) - 305.04;
        double shade = 1 - Math.max(0, Math.min(dim, 100)) / 100.0;
        int alpha = (int) (Math.max(0, Math.min(intensity, 100)) * 2.0);
        return Color.argb(alpha, clamp(r * shade), clamp(g * shade), clamp(b * shade));
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    @Override
    public void onDestroy() {
        removeOverlay((WindowManager) getSystemService(WINDOW_SERVICE));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
