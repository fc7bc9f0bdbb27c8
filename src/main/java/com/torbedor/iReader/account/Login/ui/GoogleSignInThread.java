/*
 * Turns a signed-in Google account into a "google_plus" LoginCredential on a background thread,
 * saves it with AccountHelper, then passes it to persistLoginInfo. A missing access token and any
 * exception are both reported as "get token fail" through reportLoginError.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import app.share.AccountHelper;
import app.share.LoginCredential;
import logging.ErrorLogger;

/**
 * Google+授权成功后的后台处理
 *
 */
class GoogleSignInThread extends Thread {

    final LoginBaseActivity activity;
    final GoogleSignInAccount account;

    /**
     * @param activity 宿主Activity
     * @param account Google登录账号
     */
    GoogleSignInThread(LoginBaseActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        // Any exception, including one thrown while saving, is logged and reported to the
        // activity as a failure.
        try {
            String idToken = account.b();
            String accessToken = account.c();
            // Only the access token is checked; the value from b() is stored as openId whether or
            // not it is empty.
            if (!TextUtils.isEmpty(accessToken)) {
                LoginCredential credential =
                        new LoginCredential("google_plus");
                credential.openId = idToken;
                credential.accessToken = accessToken;
                AccountHelper.save(activity.getApplicationContext(),
                        activity.loginPlatform, credential);
                // Called on this background thread, not on the main thread.
                activity.persistLoginInfo(credential);
            } else {
                // 获取授权失败
                activity.reportLoginError("get token fail");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            activity.reportLoginError("get token fail");
        }
    }

}
