package com.torbedor.iReader.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the bind dialog's OK button once a code has been typed.
 */
class PcodeTextWatcher implements TextWatcher {

    final BindPhoneDialog owner;

    PcodeTextWatcher(BindPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.okButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
