/*
 * Applies a login result when run from the handler it was posted to. On success it closes the
 * login flow, refreshes store navigation from the server and logs an event. On failure it shows
 * the error text for the code, or a fixed fallback when no text is found, and logs the code.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.task.StoreNavMgr;

import app.share.SnsShare;

class LoginResultRunnable2 implements Runnable {

    final LoginMailLoginCallback owner;
    final boolean isSuccess;
    final int errorCode;

    LoginResultRunnable2(LoginMailLoginCallback owner, boolean isSuccess, int errorCode) {
        this.owner = owner;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (isSuccess) {
            owner.fragment.exitLogin();
            StoreNavMgr.getInstance().fetchFromServer();
            BEvent.gaEvent("LoginMailActivity", "login-mail-succ", null, null);
        } else {
            String errorMsg = SnsShare.getLoginErrorMessage(null, errorCode);
            if (TextUtils.isEmpty(errorMsg)) {
                owner.fragment.showTipRes(R.string.login_errno_30002);
            } else {
                owner.fragment.showTip(errorMsg);
            }
            // The code is appended to the label; for example, code 7 gives "error7".
            BEvent.gaEvent("LoginMailActivity", "login-mail-fail", "error" + errorCode, null);
        }
    }
}
