/*
 * Runs after a whole list has been cleared. Type "1" empties the user adapter; any other value
 * empties the system adapter. updateEmptyState then shows the empty panel for that list, and a
 * success toast follows. Nothing happens if the activity is finishing.
 */
package com.torbedor.iReader.messageCenter;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DeleteSuccessRunnable implements Runnable {
    final MessageCenterActivity activity;
    final String type;

    DeleteSuccessRunnable(MessageCenterActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }

        // The progress dialog is closed before the list is touched.
        APP.hideProgressDialog();
        if ("1".equals(type)) {
            activity.userAdapter.clear();
            activity.updateEmptyState(activity.userAdapter);
        } else {
            activity.systemAdapter.clear();
            activity.updateEmptyState(activity.systemAdapter);
        }
        APP.showToast(R.string.message_center_delete_success);
    }
}
