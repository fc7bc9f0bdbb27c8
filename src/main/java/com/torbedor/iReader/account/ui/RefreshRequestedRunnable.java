package com.torbedor.iReader.account.ui;

import android.content.Intent;

import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;

/**
 * The session has expired (code 7): stops the spinner and opens the login page.
 */
class RefreshRequestedRunnable implements Runnable {

    final ActivityAccountDetail activity;

    RefreshRequestedRunnable(ActivityAccountDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("LauncherBy", LauncherByType.Person);
        activity.startActivity(intent);
    }
}
