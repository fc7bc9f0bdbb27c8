/*
 * Turns a signed-in Google account into a LoginCredential tagged google_plus, using two values
 * read from the account as openId and accessToken. The credential is stored with AccountHelper
 * under the activity's pending platform and then passed to saveAuthInfo. A null or empty token, or
 * any exception, sends the same failure message to the activity instead.
 */
package com.torbedor.iReader.setting.ui;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import app.share.AccountHelper;
import app.share.LoginCredential;
import logging.ErrorLogger;

/**
 * Reads the Google sign-in token off the main thread.
 */
class GoogleTokenThread extends Thread {
    final ActivityAccountSetting activity;
    final GoogleSignInAccount account;

    GoogleTokenThread(ActivityAccountSetting activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            String id = this.account.b();
            String accessToken = this.account.c();
            // TextUtils.isEmpty is true for both null and empty, so either case takes the failure
            // branch.
            if (!TextUtils.isEmpty(accessToken)) {
                LoginCredential credential = new LoginCredential("google_plus");
                credential.openId = id;
                credential.accessToken = accessToken;
                AccountHelper.save(this.activity.getApplicationContext(), this.activity.pendingPlatform, credential);
                this.activity.saveAuthInfo(credential);
            } else {
                this.activity.saveAuthMessage("get token fail");
            }
        } catch (Exception e) {
            // Any exception is logged and reported to the activity as a failure message.
            ErrorLogger.logException(e);
            this.activity.saveAuthMessage("get token fail");
        }
    }
}
