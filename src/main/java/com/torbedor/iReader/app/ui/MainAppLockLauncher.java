/*
 * Starts ActivityAppLock over a MainBaseActivity when run, with both transition animation ids set
 * to 0, so the lock screen appears without animation.
 */
package com.torbedor.iReader.app.ui;

import android.content.Intent;

import com.torbedor.iReader.applock.ActivityAppLock;
import com.torbedor.iReader.tools.Util;

class MainAppLockLauncher implements Runnable {
    final MainBaseActivity activity;

    MainAppLockLauncher(MainBaseActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, ActivityAppLock.class));
        Util.overridePendingTransition(this.activity, 0, 0);
    }
}
