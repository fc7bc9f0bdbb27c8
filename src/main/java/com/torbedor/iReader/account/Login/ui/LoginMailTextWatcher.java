/*
 * Keeps the login controls of LoginMailFragment in step with its two inputs; one instance watches
 * both fields.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginMailTextWatcher implements TextWatcher {

    final LoginMailFragment fragment;

    LoginMailTextWatcher(LoginMailFragment host) {
        this.fragment = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        String accountStr = fragment.accountInput.getText().toString().trim();
        String pwdStr = fragment.pwdInput.getText().toString().trim();
        fragment.loginButton.setEnabled(!TextUtils.isEmpty(accountStr) && !TextUtils.isEmpty(pwdStr));
        if (!TextUtils.isEmpty(accountStr)) {
            fragment.clearAccountButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            fragment.clearAccountButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(pwdStr)) {
            fragment.showPwdButton.setVisibility(View.VISIBLE);
        } else {
            fragment.showPwdButton.setVisibility(View.INVISIBLE);
        }
    }
}
