/*
 * Runnable that shows the shared authorization-failure string as a toast; it behaves the same as
 * LineAuthorizeFailureRunnable.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class AuthorizeFailureRunnable implements Runnable {

    final LoginBaseActivity activity;

    AuthorizeFailureRunnable(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        APP.showToast(R.string.authorize_failure);
    }

}
