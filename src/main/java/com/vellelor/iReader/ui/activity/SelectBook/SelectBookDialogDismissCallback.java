/*
 * Dismisses the held dialog when a touch lands outside it. It does nothing when the dialog is null
 * or not showing, so repeated outside touches have no further effect.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

class SelectBookDialogDismissCallback implements CustomDialog.OutsideTouchListener {
    private final SelectBookActivity activity;
    private final ButtonDialog dialog;

    SelectBookDialogDismissCallback(SelectBookActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOutsideTouch() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
