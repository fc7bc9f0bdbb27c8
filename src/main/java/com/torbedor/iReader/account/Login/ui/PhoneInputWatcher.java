/*
 * Text watcher for LoginViewPhone that refreshes the view's buttons after each edit.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {

    final LoginViewPhone view;

    PhoneInputWatcher(LoginViewPhone view) {
        this.view = view;
    }

    /**
     * Left empty: nothing happens until an edit is complete.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Same as PhoneTextWatcher: every completed edit calls refreshButtons on the phone view.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // refreshButtons reads state from the view itself, so the Editable argument is not used.
        view.refreshButtons();
    }
}
