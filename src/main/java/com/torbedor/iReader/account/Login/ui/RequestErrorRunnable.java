/*
 * Shows the request-error tip on ForgetPwdFragment when a reset request fails outright.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;

class RequestErrorRunnable implements Runnable {

    final ForgetPwdFragment fragment;

    RequestErrorRunnable(ForgetPwdFragment host) {
        this.fragment = host;
    }

    @Override
    public void run() {
        fragment.showTipRes(R.string.login_mail_request_error);
    }
}
