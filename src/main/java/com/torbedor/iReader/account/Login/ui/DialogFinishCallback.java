/*
 * Finishes the whole LoginDialogActivity when the user touches outside a CustomDialog this
 * listener is attached to. Its code matches DialogDismissCallback, so registering either gives the
 * same effect.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

class DialogFinishCallback implements CustomDialog.OutsideTouchListener {

    final LoginDialogActivity activity;

    /**
     * @param activity 宿主Activity对象
     */
    DialogFinishCallback(LoginDialogActivity activity) {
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
