/*
 * A Runnable that starts ActivityAppLock from the given activity. It then calls
 * Util.overridePendingTransition with 0 for both the enter and the exit transition resources.
 */
package com.torbedor.iReader.app.ui;

import android.content.Intent;

import com.torbedor.iReader.applock.ActivityAppLock;
import com.torbedor.iReader.tools.Util;

class LaunchAppLockRunnable implements Runnable {
    final ActivityBase activity;

    LaunchAppLockRunnable(ActivityBase activity) {
        this.activity = activity;
    }

    public void run() {
        Intent i = new Intent(activity, ActivityAppLock.class);
        activity.startActivity(i);
        Util.overridePendingTransition(activity, 0, 0);
    }
}
