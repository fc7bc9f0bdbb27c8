package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the mail code field: the clear button shows and the confirm button is enabled while a
 * code is typed.
 */
class SettingSlideListener implements TextWatcher {

    final MailRegCodeFragment fragment;

    SettingSlideListener(MailRegCodeFragment fragment) {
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
        boolean hasCode = !TextUtils.isEmpty(s.toString().trim());
        fragment.clearButton.setVisibility(hasCode ? View.VISIBLE : View.INVISIBLE);
        fragment.confirmButton.setEnabled(hasCode);
    }
}
