/*
 * Routes verification-code request events to LoginActivity. A request start puts the activity into
 * its waiting state on the UI thread. A failed check of request type 1 or 0 posts the matching
 * error runnable.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.VerifyCodeListener;

import app.share.SnsShare;

class LoginCallback implements VerifyCodeListener {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(int type) {
        activity.runOnUiThread(new ShowLoadingRunnable(this));
    }

    @Override
    public void onRequestResult(boolean check, int serverResult, int requestType, int extra) {
        // A failed check with any other requestType falls through to onVerifyCodeResult, as does a
        // successful one; that call is made on the calling thread, not posted.
        if (!check) {
            if (requestType == 1) {
                activity.runOnUiThread(new SendVoiceFailRunnable(this));
                return;
            } else if (requestType == 0) {
                String error = SnsShare.getLoginErrorMessage(activity.loginErrorContext, serverResult);
                activity.runOnUiThread(new SendCodeErrorRunnable2(this, error));
                return;
            }
        }
        activity.onVerifyCodeResult(extra);
    }

}
