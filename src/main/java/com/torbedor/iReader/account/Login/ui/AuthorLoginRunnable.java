/*
 * Requests an auth code for the given app id, package name and package signature. It stores that
 * code and the current account's user name in the activity's token, then calls markGranted(2) on
 * the activity, so both token fields are filled before that call.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AuthCodeRequest;

class AuthorLoginRunnable implements Runnable {

    final AuthorActivity activity;
    final String appId;
    final String packageName;
    final String packageSign;


    AuthorLoginRunnable(AuthorActivity activity, String appId, String packageName, String
            packageSign) {
        this.activity = activity;
        this.appId = appId;
        this.packageName = packageName;
        this.packageSign = packageSign;
    }

    @Override
    public void run() {
        AuthCodeRequest ac = new AuthCodeRequest();
        String code = ac.requestAuthCode(appId, packageName, packageSign);
        activity.token.setCode(code);
        activity.token.setUserName(Account.getInstance().getUserName());
        activity.markGranted(2);
    }
}
