/*
 * Lets the Back key close the delete-book dialog, which ShowDeleteBookDialogTask makes
 * non-cancelable. Other keys are left unhandled.
 */
package com.torbedor.iReader.read.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final ShowDeleteBookDialogTask parent;
    final ButtonDialog dialog;

    DialogKeyListener(ShowDeleteBookDialogTask master, ButtonDialog participant) {
        parent = master;
        dialog = participant;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // The check uses the stored dialog, not the callback argument. Returning true only when it
        // dismissed keeps that Back press from reaching other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            consumed = true;
        }
        return consumed;
    }
}
