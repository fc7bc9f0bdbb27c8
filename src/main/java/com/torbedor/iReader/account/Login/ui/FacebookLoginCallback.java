/*
 * Receives the outcome of a Facebook login. On success, values read from the access token fill a
 * "facebook" LoginCredential. The credential is saved with AccountHelper under the activity's
 * loginPlatform, then handed to persistLoginInfo. Cancel and error are both reported through
 * reportLoginError.
 */
package com.torbedor.iReader.account.Login.ui;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import app.share.AccountHelper;
import app.share.LoginCredential;

/**
 * Facebook登录结果回调
 *
 */
class FacebookLoginCallback implements FacebookCallback {

    final LoginBaseActivity activity;

    /**
     * @param activity 宿主Activity
     */
    FacebookLoginCallback(LoginBaseActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.facebook.FacebookCallback#onSuccess(java.lang.Object)
     */
    @Override
    public void onSuccess(Object loginResult) {
        // The result arrives untyped and is cast, so it must be a LoginResult.
        handleLoginResult((LoginResult) loginResult);
    }

    /* (non-Javadoc)
     * @see com.facebook.FacebookCallback#onCancel()
     */
    @Override
    public void onCancel() {
        // A cancellation is reported as an error with the fixed text "user cancel".
        activity.reportLoginError("user cancel");
    }

    /* (non-Javadoc)
     * @see com.facebook.FacebookCallback#onError(com.facebook.FacebookException)
     */
    @Override
    public void onError(FacebookException error) {
        activity.reportLoginError(error.getMessage());
    }

    /**
     * 处理Facebook登录结果
     *
     * @param result Facebook登录结果
     */
    public void handleLoginResult(LoginResult result) {
        // A null result is ignored without any report, so the activity hears of neither success
        // nor error.
        if (result != null) {
            AccessToken token = result.getAccessToken();
            LoginCredential credential =
                    new LoginCredential("facebook");
            credential.openId = token.j();
            credential.accessToken = token.c();
            credential.expiresIn = token.d().getTime();
            // The credential is saved first and only then passed to persistLoginInfo.
            AccountHelper.save(activity.getApplicationContext(), activity.loginPlatform,
                    credential);
            activity.persistLoginInfo(credential);
        }
    }
}
