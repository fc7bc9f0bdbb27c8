/*
 * Starts ActivityAppLock from the given activity when run, with both transition animation ids set
 * to 0, so the screen switch is not animated.
 */
package com.torbedor.iReader.app.ui;

import android.content.Intent;

import com.torbedor.iReader.applock.ActivityAppLock;
import com.torbedor.iReader.tools.Util;

class AppLockLauncher implements Runnable {
    final FragmentActivityBase activity;

    AppLockLauncher(FragmentActivityBase pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, ActivityAppLock.class));
        Util.overridePendingTransition(this.activity, 0, 0);
    }
}
