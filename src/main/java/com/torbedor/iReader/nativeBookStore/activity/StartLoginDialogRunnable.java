/*
 * Replaces the sign screen with the login dialog. It starts LoginDialogActivity from the sign
 * activity and then finishes that activity, so the sign screen closes instead of staying beneath
 * the login dialog.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.content.Intent;

import com.torbedor.iReader.account.Login.ui.LoginDialogActivity;

class StartLoginDialogRunnable implements Runnable {
    final SignHttpListener listener;

    StartLoginDialogRunnable(SignHttpListener httplistener) {
        this.listener = httplistener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.listener.activity, LoginDialogActivity.class);
        this.listener.activity.startActivity(intent);
        this.listener.activity.finish();
    }
}
