/*
 * Shows the outcome of a reset-mail request on ForgetPwdFragment: code 0 shows the sent message,
 * and any other code shows the login error text for that code.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;

import app.share.SnsShare;

class SendResultRunnable implements Runnable {

    final ForgetPwdFragment fragment;
    final int code;

    SendResultRunnable(ForgetPwdFragment host, int errorCode) {
        this.fragment = host;
        this.code = errorCode;
    }

    @Override
    public void run() {
        if (code == 0) {
            fragment.showTipRes(R.string.login_mail_send_succ);
        } else {
            String errorMsg = SnsShare.getLoginErrorMessage(null, code);
            fragment.showTip(errorMsg);
        }
    }
}
