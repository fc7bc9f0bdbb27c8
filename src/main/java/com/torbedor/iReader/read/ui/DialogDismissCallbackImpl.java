/*
 * Closes the delete-book dialog when a touch lands outside it. ShowDeleteBookDialogTask turns off
 * cancel-on-outside-touch and routes such touches here instead.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

class DialogDismissCallbackImpl implements CustomDialog.OutsideTouchListener {

    final ShowDeleteBookDialogTask parent;
    final ButtonDialog dialog;

    DialogDismissCallbackImpl(ShowDeleteBookDialogTask master, ButtonDialog participant) {
        parent = master;
        dialog = participant;
    }

    @Override
    public void onOutsideTouch() {
        // The showing check makes repeated outside touches harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
