/*
 * Hands the back key to the listener and returns true to consume it. Other keys, or back with no
 * listener, return false and leave the dialog's default handling in place.
 */
package com.torbedor.iReader.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final BindPhoneDialog owner;

    DialogKeyListener(BindPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.listener != null) {
                owner.listener.onBackPressed();
                return true;
            }
        }
        return false;
    }
}
