/*
 * Key listener for the have-account dialog: a back press while the activity is not paused and that
 * dialog is showing replaces the dialog with the login dialog, so the activity stays open.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final LoginDialogActivity activity;

    /**
     * @param activity 宿主Activity对象
     */
    DialogBackKeyListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // The time of every key event is recorded, whether consumed or not; DialogKeyListener
        // ignores a back press on the login dialog that arrives within 100 ms of this time.
        activity.timestamp = event.getEventTime();
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && !activity.paused
                && activity.haveAccountDialog != null
                && activity.haveAccountDialog.isShowing()) {
            activity.haveAccountDialog.dismiss();
            activity.showLoginDialog();
            consumed = true;
        }
        // Keys that are not consumed keep their default dialog handling.
        return consumed;
    }

}
