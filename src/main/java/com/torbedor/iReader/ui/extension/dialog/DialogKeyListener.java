package com.torbedor.iReader.ui.extension.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final DialogHelper helper;

    DialogKeyListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
        // Without a listener set on the helper, false lets the dialog handle the key itself.
        if (helper.keyListener != null)
            return helper.keyListener.onKey(arg0, arg1, arg2);
        return false;
    }

}
