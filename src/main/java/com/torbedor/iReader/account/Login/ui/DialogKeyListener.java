/*
 * Key listener for the login dialog: a back press while the activity is not paused and the dialog
 * is showing dismisses the dialog, then finishes the activity 300 ms later through
 * FinishActivityRunnable.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final LoginDialogActivity activity;

    /**
     * @param activity 宿主Activity对象
     */
    DialogKeyListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && !activity.paused
                && activity.loginDialog != null
                && activity.loginDialog.isShowing()) {
            // A back press within 100 ms of the time DialogBackKeyListener last recorded is
            // swallowed without closing anything. For example, with timestamp 5000, an event at
            // 5080 is ignored and an event at 5100 closes the dialog.
            if (activity.timestamp + 100L <= event.getEventTime()) {
                activity.loginDialog.dismiss();
                activity.getHandler().postDelayed(
                        new FinishActivityRunnable(this), 300L);
            }
            // The press is consumed even when it is ignored, so default back handling never runs
            // for it.
            consumed = true;
        }
        return consumed;
    }

}
