package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {

    final LoginViewChangePWDByPassword password;

    PasswordClickListener(LoginViewChangePWDByPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {

        // The old tip is hidden before submitting. The untrimmed text of both fields is passed.
        // With no listener set, the click only hides the tip.
        if (v.equals(password.submitButton)) {
            password.tipView.setVisibility(View.GONE);
            if (password.submitListener != null) {
                password.submitListener.onSubmit(password.oldPwdInput.getText().toString(), password.newPwdInput.getText().toString());
            }
        } else if (v.equals(password.switchView)) {
            if (password.switchListener != null) {
                password.switchListener.onSwitch(1);
            }
        }
    }
}
