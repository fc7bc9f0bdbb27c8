/*
 * Reacts to the night-mode switch in the cartoon reader. It turns off automatic theme switching,
 * applies the chosen mode through the activity's config changer and NightThemeManager, registers
 * or unregisters the window's decor view, shows or hides the activity's overlay view, and logs
 * analytics. The brightness and system-setting callbacks do nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.theme.NightThemeManager;
import com.torbedor.iReader.ui.window.ListenerBright;

import java.util.HashMap;

class CartoonNightModeListener implements ListenerBright {

    final ActivityCartoon activity;

    CartoonNightModeListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeBright(float bright) {
    }

    @Override
    public void onSwitchNight(boolean isNight) {
        // Without an overlay view the switch is ignored entirely, and even the auto-switch flag
        // stays unchanged.
        if (activity.nightView == null) {
            return;
        }
        // A manual switch clears the shared static auto-switch flag before the mode is applied.
        NightThemeManager.autoSwitchEnabled = false;
        activity.configChanger.switchNightMode(isNight, false, true);
        NightThemeManager.applyNightMode(activity);
        String bookId;
        HashMap<String, String> eventParams;
        if (isNight) {
            NightThemeManager.addNightView(activity.getWindow().getDecorView());
            // The overlay is shown only after the decor view is registered with
            // NightThemeManager.
            activity.nightView.setVisibility(View.VISIBLE);
            eventParams = new HashMap<String, String>();
            // tg is 1 when night mode turns on and 0 when it turns off, and both cases log the
            // same nightMode_open event.
            eventParams.put("tg", "1");
            BEvent.event("nightMode_open", eventParams);
            bookId = "null";
            if (!(TextUtils.isEmpty(activity.cartoonId))) {
                bookId = activity.cartoonId;
            }
            // book_id falls back to the text "null" when cartoonId is empty.
            BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_night", "book_id", bookId));
        } else {
            NightThemeManager.removeNightView(activity.getWindow().getDecorView());
            // The overlay is hidden after the decor view is unregistered.
            activity.nightView.setVisibility(View.GONE);
            eventParams = new HashMap<String, String>();
            eventParams.put("tg", "0");
            BEvent.event("nightMode_open", eventParams);
            bookId = "null";
            if (!(TextUtils.isEmpty(activity.cartoonId))) {
                bookId = activity.cartoonId;
            }
            // The light case logs the cartoon_light operation instead of cartoon_night.
            BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_light", "book_id", bookId));
        }
    }

    @Override
    public void onSwitchSys(boolean enable) {
    }
}
