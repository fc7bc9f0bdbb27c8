package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the show-password button of the new password field while it holds text.
 */
class RegPwdTextWatcher implements TextWatcher {

    final LoginMailRegPwdFragment fragment;

    RegPwdTextWatcher(LoginMailRegPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.pwdShowButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
    }
}
