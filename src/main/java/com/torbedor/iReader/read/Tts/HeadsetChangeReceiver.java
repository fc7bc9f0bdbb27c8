/*
 * Watches headset plug broadcasts while reading aloud. It registers through static methods into
 * one shared instance on the application context, and only when the headset listening preference
 * is on. When a headset is plugged in and that preference is later found off, the receiver
 * unregisters itself. While the text reader activity is in front, an open menu or a speech state
 * other than Play ends handling early.
 */
package com.torbedor.iReader.read.Tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

public class HeadsetChangeReceiver extends BroadcastReceiver {
    /**
     * Single registered instance, or null while nothing is registered. register and unregister
     * keep it in step with the system registration.
     */
    private static HeadsetChangeReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // The extra defaults to 0, so a broadcast without it is treated like an unplug.
            int state = intent.getIntExtra("state", 0);
            if (state == 1) {//插入
                // The preference defaults to true when it was never saved.
                Boolean headset_listen_enable = SPHelper.getInstance().getBoolean("headset_listen", true);
                if (!headset_listen_enable) {
                    // Turning the preference off stops further broadcasts without needing a
                    // separate call.
                    unregister();
                    return;
                }
                if (APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
                    Activity_BookBrowser_TXT activity = (Activity_BookBrowser_TXT) APP.getCurrActivity();
                    // While the reader's menu is open, a plug event is ignored (translated from
                    // the original).
                    if (activity.isMenuShowing()) {//菜单显示不出发
                        return;
                    }
                }
                if (APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
                    Activity_BookBrowser_TXT activity = (Activity_BookBrowser_TXT) APP.getCurrActivity();
                    TTSStatus ttsStatus = activity.getTtsStatus();
                    if (ttsStatus == TTSStatus.Pause) {
                        return;
                    } else if (ttsStatus == TTSStatus.Play) {
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Registers only when the preference is on. Each call stores a new receiver, so unregister
     * should run first to avoid leaving an earlier one registered.
     */
    public static void register() {
        Boolean headset_listen_enable = SPHelper.getInstance().getBoolean("headset_listen", true);
        if (headset_listen_enable) {
            receiver = new HeadsetChangeReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            APP.getAppContext().registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregister() {
        if (receiver != null) {
            // Clearing the field after unregistering makes a second unregister call do nothing.
            APP.getAppContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
