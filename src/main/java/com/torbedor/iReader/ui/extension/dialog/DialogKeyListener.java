/*
 * Key listener on the helper's dialog that forwards to whatever key listener the helper holds at
 * that moment, and returns false when none is set so the dialog handles the key itself.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final DialogHelper helper;

    DialogKeyListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (helper.keyListener != null)
            return helper.keyListener.onKey(dialog, keyCode, event);
        return false;
    }

}
