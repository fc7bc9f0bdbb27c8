/*
 * Runs after a failed clear. Unless the activity is finishing, it closes the progress dialog and
 * shows the delete-failure toast.
 */
package com.torbedor.iReader.messageCenter;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DeleteFailureRunnable implements Runnable {

    final MessageCenterActivity activity;

    DeleteFailureRunnable (MessageCenterActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        APP.hideProgressDialog();
        APP.showToast(R.string.message_center_delete_failure);
    }
}
