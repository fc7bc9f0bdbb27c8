/*
 * Reports a touch outside the third-party dialog to the listener as onCancel. It does not close
 * the dialog, and without a listener nothing happens.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

class DialogCloseListener implements CustomDialog.OutsideTouchListener {
    final BindPhoneDialog owner;

    DialogCloseListener(BindPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onOutsideTouch() {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }
}
