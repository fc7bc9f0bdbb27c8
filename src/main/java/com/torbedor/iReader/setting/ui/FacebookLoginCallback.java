/*
 * Adapts the Facebook login callback to the account screen. Success turns the login result into a
 * LoginCredential tagged facebook and saves it. Cancel clears the pending auth info. An error
 * passes the exception's message to saveAuthMessage.
 */
package com.torbedor.iReader.setting.ui;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import app.share.LoginCredential;

class FacebookLoginCallback implements com.facebook.FacebookCallback {
    final ActivityAccountSetting activity;

    FacebookLoginCallback(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The raw result is cast to LoginResult; a result of any other type throws
        // ClassCastException.
        handleToken((com.facebook.login.LoginResult) result);
    }

    public void handleToken(com.facebook.login.LoginResult result) {
        // A null result saves nothing and leaves the activity untouched.
        if (result != null) {
            AccessToken accessToken = result.getAccessToken();
            LoginCredential credential = new LoginCredential("facebook");
            credential.openId = accessToken.j();
            credential.accessToken = accessToken.c();
            credential.expiresIn = accessToken.d().getTime();
            this.activity.saveAuthInfo(credential);
        }
    }

    @Override
    public void onCancel() {
        this.activity.clearAuthInfo();
    }

    @Override
    public void onError(FacebookException error) {
        this.activity.saveAuthMessage(error.getMessage());
    }
}
