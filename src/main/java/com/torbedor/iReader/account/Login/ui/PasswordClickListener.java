/*
 * Handles clicks on the change-password view. Submit hides the error message and hands the old and
 * new password text to the listener, and the forgot-by-phone link asks clickListener to select
 * index 1. Either listener may be null, and is then skipped.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {

    final LoginViewChangePWDByPassword password;

    PasswordClickListener(LoginViewChangePWDByPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {

        if (v.equals(password.submitButton)) {
            password.errorMsgView.setVisibility(View.GONE);
            if (password.listener != null) {
                password.listener.onPairResult(password.oldPassword.getText().toString(), password.newPassword.getText().toString());
            }
        } else if (v.equals(password.forgetByPhoneView)) {
            if (password.clickListener != null) {
                password.clickListener.onIndexSelected(1);
            }
        }
    }
}
