/*
 * Cancels the helper's dialog when Back is pressed, but only while the helper is cancelable. It
 * reports the key as consumed only in that case, so other keys get the dialog's normal handling.
 */
package com.torbedor.iReader.app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {

    final ProgressDialogHelper helper;

    ProgressDialogKeyListener(ProgressDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only ACTION_DOWN matches, so a single Back press cancels once and the key-up event is
        // not handled here.
        if (helper.cancelable && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            helper.dialog.cancel();
            consumed = true;
        }
        return consumed;
    }

}
