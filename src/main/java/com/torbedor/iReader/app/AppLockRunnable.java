/*
 * Turns on the screen filter flag and, when the app is in the foreground and has a current
 * activity, opens the app lock screen from that activity.
 */
package com.torbedor.iReader.app;

import android.content.Intent;

import com.torbedor.iReader.applock.ActivityAppLock;
import com.torbedor.iReader.tools.Util;

class AppLockRunnable implements Runnable {

    final IreaderApplication application;

    AppLockRunnable(IreaderApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // The flag is set even when no lock screen is started.
        APP.screenFilterEnabled = true;
        if (Util.isAppOnForeground() && APP.getCurrActivity() != null) {
            Intent intent = new Intent(APP.getCurrActivity(), ActivityAppLock.class);
            APP.getCurrActivity()
                    .startActivity(intent);
        }
    }
}
