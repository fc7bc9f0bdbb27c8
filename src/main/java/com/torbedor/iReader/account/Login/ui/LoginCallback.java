/*
 * Routes verification-code request events to LoginActivity. A request start puts the activity into
 * its waiting state on the UI thread. A failed check of request type 1 or 0 posts the matching
 * error runnable.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.AccountCallback3;

import app.share.SnsShare;

class LoginCallback implements AccountCallback3 {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendStart(int type) {
        activity.runOnUiThread(new ShowLoadingRunnable(this));
    }

    @Override
    public void onSendResult(boolean check, int serverResult, int requestType, int extra) {
        // A failed check with any other requestType falls through to startCountdown, as does a
        // successful one; that call is made on the calling thread, not posted.
        if (!check) {
            if (requestType == 1) {
                activity.runOnUiThread(new SendVoiceFailRunnable(this));
                return;
            } else if (requestType == 0) {
                String error = SnsShare.getLoginErrorMessage(activity.getTimer(), serverResult);
                activity.runOnUiThread(new SendCodeErrorRunnable2(this, error));
                return;
            }
        }
        activity.startCountdown(extra);
    }

}
