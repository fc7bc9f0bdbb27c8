/*
 * Marks the field's parent as selected only while the field is both enabled and focused; the
 * parent must be a ViewGroup, or the cast fails.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;
import android.view.ViewGroup;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final LoginViewChangePWDByPassword password;

    PasswordFocusListener(LoginViewChangePWDByPassword password) {
        this.password = password;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewGroup vg = (ViewGroup) v.getParent();
        vg.setSelected(v.isEnabled() && hasFocus);
    }
}
