/*
 * Draws night mode as an overlay. createMaskView makes a plain view tagged NIGHT_VIEW_TAG and
 * colored NIGHT_MASK_COLOR. The other methods place it on top of an activity's decor view, a decor
 * view given directly, or a single view, and remove it again. The mEnableNight and mAutoNightMode
 * settings in ConfigMgr decide whether a mask is wanted, and isNightTime drives the automatic
 * switch. Fades last 300 ms, and removal finishes in NightModeRemoveRunnable, which reads the
 * ADDING_FLAG or REMOVING_FLAG value that addNightView and removeNightView store on the decor view
 * under decor_view_night_view_key.
 */
package com.torbedor.iReader.theme;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import java.util.Calendar;

public class NightThemeManager {
    public static final int NIGHT_MASK_COLOR = -2013265920;
    /**
     * Public and mutable; while it is false, applyNightModeAnimated ignores the clock and follows
     * mEnableNight alone.
     */
    public static boolean autoSwitchEnabled = true;
    /**
     * Same value as the literal limit checked in showNightSnackbar.
     */
    public static final int NIGHT_SNACKBAR_MAX = 2;
    public static final String NIGHT_SNACKBAR_KEY = "night_mode_snackbar_key";
    public static final String NIGHT_VIEW_TAG = "night_mode_view_tag";
    public static final String NIGHT_FL_TAG = "night_mode_fl_tag";
    /**
     * NightModeRemoveRunnable compares the decor tag with the literal isAdding, which equals this
     * value.
     */
    public static final String ADDING_FLAG = "isAdding";
    public static final String REMOVING_FLAG = "isRemoving";

    public static void observeViewLayout(View view) {
        // Needs a ViewGroup parent because the listener places the mask within that parent; with
        // night mode off, nothing is registered.
        if (view != null && (view.getParent() instanceof ViewGroup) && ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new NightModeViewLayoutListener(view));
        }
    }

    public static void applyNightMode(Activity activity) {
        applyNightModeAnimated(activity, false);
    }

    public static void applyNightModeAnimated(Activity act, boolean animate) {
        // Reading screens and full-screen ActivityBase screens never get a decor mask from here.
        if (act != null && !(act instanceof Activity_BookBrowser_TXT) && !(act instanceof ActivityCartoon) && (!(act instanceof ActivityBase) || !((ActivityBase) act).isFullScreen())) {
            boolean isNightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
            boolean mask = isNightMode;
            // With auto mode on outside WelcomeActivity, a clash between clock and setting is
            // settled by changing the setting and returning without touching views. At hour 21
            // with night off it calls enableNightMode(true, false); at hour 10 with night on it
            // calls enableNightMode(false, false). When clock and setting agree, the mask follows
            // mEnableNight.
            if (autoSwitchEnabled && ConfigMgr.getInstance().getGeneralConfig().mAutoNightMode) {
                // The welcome screen follows the clock alone and leaves the setting unchanged.
                if (act instanceof WelcomeActivity) {
                    mask = isNightTime();
                } else if (!isNightTime() || isNightMode) {
                    mask = isNightMode;
                    if (!isNightTime()) {
                        mask = isNightMode;
                        if (isNightMode) {
                            ConfigChanger configChanger = new ConfigChanger();
                            configChanger.enableNightMode(false, false);
                            return;
                        }
                    }
                } else {
                    ConfigChanger configChanger = new ConfigChanger();
                    configChanger.enableNightMode(true, false);
                    return;
                }
            }
            // ActivityFee defers to a layout listener, which adds a mask only when mEnableNight is
            // on and never removes one.
            if (act instanceof ActivityFee) {
                addNightViewOnLayout(act);
            } else if (!(act instanceof BookStoreMainActivity) || act.getParent() == null) {
                ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
                View nightView = findMaskView(decorView);
                // A mask is added only when no tagged mask is a direct child, so repeated calls
                // never stack masks.
                if (mask) {
                    if (nightView == null) {
                        View maskView = createMaskView(act);
                        decorView.addView(maskView);
                        if (animate) {
                            fadeInView(maskView);
                        }
                    }
                } else if (nightView != null) {
                    // Animated removal detaches the mask after the fade, through
                    // NightModeRemoveRunnable.
                    if (animate) {
                        fadeOutAndRemove(decorView, nightView);
                    } else {
                        decorView.removeView(nightView);
                    }
                }
            }
        }
    }

    public static void addNightViewOnLayout(Activity act) {
        if (act != null && ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
            // Waiting for layout lets the listener size the mask from measured children; with a
            // mask present, nothing is registered.
            if (findMaskView(decorView) == null) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(new NightModeDecorLayoutListener(decorView, act));
            }
        }
    }

    public static void showNightSnackbar(Activity act) {
        if (act != null && !ConfigMgr.getInstance().getGeneralConfig().mAutoNightMode) {
            int snackbarShowCount = SPHelperTemp.getInstance().getInt(NIGHT_SNACKBAR_KEY, 0);
            // The count is stored before showing, so the snackbar appears on the first two calls:
            // stored 0 and 1 show it and become 1 and 2, and stored 2 stops it. Nothing shows
            // while auto mode is on.
            if (snackbarShowCount < 2) {
                SPHelperTemp.getInstance().setInt(NIGHT_SNACKBAR_KEY, snackbarShowCount + 1);
                View rootView = act.getWindow().getDecorView().findViewById(android.R.id.content);
                Snackbar snackbar = Snackbar.make(rootView, APP.getString(R.string.night_snackbar_message), 0);
                snackbar.setAction(APP.getString(R.string.night_snackbar_action), new NightModeSnackbarClickListener(act)).show();
            }
        }
    }

    public static void addNightView(View decorView) {
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight && (decorView instanceof ViewGroup)) {
            ViewGroup rootView = (ViewGroup) decorView;
            // Set before the id check, so a fade-out still pending in NightModeRemoveRunnable
            // keeps its mask even when no new mask is added.
            rootView.setTag(R.id.decor_view_night_view_key, ADDING_FLAG);
            // This check uses night_view_id while the other lookups use the tag; masks made here
            // carry both.
            if (rootView.findViewById(R.id.night_view_id) == null) {
                View nightView = createMaskView(APP.getCurrActivity());
                // Null when there is no current activity.
                if (nightView != null) {
                    nightView.setId(R.id.night_view_id);
                    rootView.addView(nightView);
                    fadeInView(nightView);
                }
            }
        }
    }

    public static void removeNightView(View decorView) {
        if (decorView instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) decorView;
            int i = 0;
            while (i < rootView.getChildCount()) {
                View attachedChild = rootView.getChildAt(i);
                // A mask whose animation is still running is skipped, so a fade-in or fade-out in
                // progress is not restarted.
                if (NIGHT_VIEW_TAG.equals(attachedChild.getTag()) && (attachedChild.getAnimation() == null || attachedChild.getAnimation().hasEnded())) {
                    // Overwrites ADDING_FLAG so the removal runnable goes ahead.
                    rootView.setTag(R.id.decor_view_night_view_key, REMOVING_FLAG);
                    fadeOutAndRemove(rootView, attachedChild);
                }
                // Detaching happens in a later handler message, so child indices stay stable while
                // this loop runs.
                i++;
            }
        }
    }

    public static void fadeInView(View view) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300L);
        view.startAnimation(anim);
    }

    public static void fadeOutAndRemove(ViewGroup parent, View view) {
        // The view stays attached until the listener's posted runnable removes it.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300L);
        anim.setAnimationListener(new NightModeFadeOutListener(parent, view));
        view.startAnimation(anim);
    }

    public static boolean isNightTime() {
        // Field 11 is Calendar.HOUR_OF_DAY; hours 19 to 23 and 0 to 6 count as night, so hour 6 is
        // night and hour 7 is day.
        int hour = Calendar.getInstance().get(11);
        return hour >= 19 || hour < 7;
    }

    public static View createMaskView(Context context) {
        // Callers must allow for a null result.
        if (context == null) {
            return null;
        }
        View nightView = new View(context);
        nightView.setTag(NIGHT_VIEW_TAG);
        nightView.setBackgroundColor(NIGHT_MASK_COLOR);
        return nightView;
    }

    public static View findMaskView(ViewGroup decor) {
        // Searches direct children only, so a mask inside a NIGHT_FL_TAG wrapper is not found.
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (NIGHT_VIEW_TAG.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }
}
