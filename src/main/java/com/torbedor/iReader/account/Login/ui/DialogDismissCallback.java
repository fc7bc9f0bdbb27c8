/*
 * Outside-touch listener for a CustomDialog: a touch outside the dialog finishes the whole
 * LoginDialogActivity rather than only closing the dialog. Its behaviour is the same as
 * DialogFinishCallback's.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

class DialogDismissCallback implements CustomDialog.OutsideTouchListener {

    final LoginDialogActivity activity;

    /**
     * @param activity 宿主Activity对象
     */
    DialogDismissCallback(LoginDialogActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.ui.extension.dialog.CustomDialog.OutsideTouchListener#onOutsideTouch()
     */
    @Override
    public void onOutsideTouch() {
        activity.finish();
    }

}
