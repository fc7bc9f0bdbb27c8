/*
 * Calls reset on the activity's authClient when run; the thread it runs on depends on where it is
 * posted.
 */
package com.torbedor.iReader.account.Login.ui;

class ResetLoginRunnable implements Runnable {

    final LoginBaseActivity activity;

    ResetLoginRunnable(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.authClient.reset();
    }

}
