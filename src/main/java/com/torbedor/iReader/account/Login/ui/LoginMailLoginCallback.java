/*
 * Receives AccountManager login events for LoginMailFragment and shows the progress dialog when a
 * login starts. On a result it hides the dialog and posts a LoginResultRunnable2 to the
 * application handler. Only the success flag and the error code are passed on; msg and both
 * reserved flags are dropped.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

class LoginMailLoginCallback implements AccountLoginCallback {

    final LoginMailFragment fragment;

    LoginMailLoginCallback(LoginMailFragment host) {
        this.fragment = host;
    }

    @Override
    public void onLoginStart() {
        APP.showProgressDialog(fragment.getString(R.string.progressing));
    }

    @Override
    public void onLoginResult(boolean isSuccess, int errorCode, String msg, boolean reserved1, boolean reserved2) {
        APP.hideProgressDialog();
        IreaderApplication.getInstance().getHandler().post(new LoginResultRunnable2(this, isSuccess, errorCode));
    }

}
