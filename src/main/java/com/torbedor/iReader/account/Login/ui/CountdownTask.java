/*
 * Timer tick that hops to the UI thread, because TimerTask runs on the Timer's own thread and
 * views must be updated on the UI thread.
 */
package com.torbedor.iReader.account.Login.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final LoginActivity activity;

    CountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownUpdateRunnable(this));
    }

}
