package com.torbedor.iReader.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * With the app lock on: the screen going off marks the app as to be locked, and when the user
 * unlocks the device while the app is in front, the lock screen opens over the current screen.
 */
public class ScreenFitlerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            APP.screenFilterEnabled = true;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            if (APP.screenFilterEnabled && Util.isAppOnForeground() && APP.getCurrActivity() != null
                    && !(APP.getCurrActivity() instanceof ActivityAppLock)) {
                APP.startActivity(new Intent(APP.getCurrActivity(), ActivityAppLock.class));
            }
        }
    }
}
