/*
 * Re-checks the change-password form after each edit and enables the submit button only while
 * isInputValid reports true. The other two callbacks do nothing, since only the final text is
 * checked.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

    final LoginViewChangePWDByPassword password;

    PasswordTextWatcher(LoginViewChangePWDByPassword password) {
        this.password = password;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (password.isInputValid()) {
            password.submitButton.setEnabled(true);
        } else {
            password.submitButton.setEnabled(false);
        }
    }
}
