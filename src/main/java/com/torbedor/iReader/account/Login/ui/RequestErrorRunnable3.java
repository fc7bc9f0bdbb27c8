/*
 * Shows the request-error tip on the mail registration fragment; LoginMailRegFragment posts it
 * when a controller request fails.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;

class RequestErrorRunnable3 implements Runnable {

    final LoginMailRegFragment fragment;

    RequestErrorRunnable3(LoginMailRegFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showTipRes(R.string.login_mail_request_error);
    }
}
