package com.vellelor.iReader.ui.activity.SelectBook;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The phone-login fields: every change re-checks which of the two buttons may be pressed.
 */
class PhoneTextWatcher implements TextWatcher {
    final SelectBookActivity activity;

    PhoneTextWatcher(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateLoginButtons();
    }
}
