/*
 * Runs after a ZYMenuPopWindow animation ends. If a current activity exists and is not finishing,
 * it calls the window's onAnimationFinished, then turns gestures back on when that activity is an
 * ActivityBase.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.app.Activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

class EnableGestureRunnable implements  Runnable{
    final MenuAnimationListener host;

    EnableGestureRunnable(MenuAnimationListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // With no live activity both steps are skipped, so onAnimationFinished is not called in
        // that case.
        if (APP.getCurrActivity() == null || APP.getCurrActivity().isFinishing())
            return;
        host.window.onAnimationFinished();
        Activity activity = APP.getCurrActivity();
        if (activity != null && activity instanceof ActivityBase) {
            ((ActivityBase) activity).setGuestureEnable(true);
        }
    }
}
