/*
 * Posted from onCreate when the account has no token. It opens LoginActivity with request code
 * 28672, the code onActivityResult checks before reloading or finishing.
 */
package com.torbedor.iReader.messageCenter;

import android.content.Intent;

import com.torbedor.iReader.account.Login.ui.LoginActivity;

class LoginRunnable implements Runnable {
    final MessageCenterActivity activity;

    LoginRunnable(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 28672);
    }
}
