/*
 * Runnable that shows the shared authorization-failure string as a toast; it behaves the same as
 * AuthorizeFailureRunnable.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class LineAuthorizeFailureRunnable implements Runnable {

    final LoginBaseActivity activity;

    LineAuthorizeFailureRunnable(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        APP.showToast(R.string.authorize_failure);
    }

}
