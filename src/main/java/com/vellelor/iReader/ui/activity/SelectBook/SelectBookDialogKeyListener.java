/*
 * Lets the back key close the held dialog. The key is consumed only while that dialog exists and
 * is showing; otherwise it passes on to default handling.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

class SelectBookDialogKeyListener implements DialogInterface.OnKeyListener {
    private final SelectBookActivity activity;
    private final ButtonDialog dialog;

    SelectBookDialogKeyListener(SelectBookActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The test reads the held field through this.dialog, because the parameter of the same
        // name shadows it. The key action is not checked, so either a down or an up event can
        // dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            return true;
        }
        return false;
    }
}
