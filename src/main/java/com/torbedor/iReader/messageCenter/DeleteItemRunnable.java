/*
 * Runs after a single notice is deleted. It removes the first row with that id from the user
 * adapter for type "1", or from the system adapter otherwise. It then shows that list's empty
 * panel if nothing is left, followed by the success toast.
 */
package com.torbedor.iReader.messageCenter;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DeleteItemRunnable implements Runnable {
    final MessageCenterActivity activity;
    final String type;
    final int id;

    DeleteItemRunnable(MessageCenterActivity activity, String type, int id) {
        this.activity = activity;
        this.type = type;
        this.id = id;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // The dialog closes and the success toast shows whether or not a row with that id was
        // found in the list.
        APP.hideProgressDialog();
        if ("1".equals(type)) {
            activity.userAdapter.removeItemById(id);
            activity.updateEmptyState(activity.userAdapter);
        } else {
            activity.systemAdapter.removeItemById(id);
            activity.updateEmptyState(activity.systemAdapter);
        }

        APP.showToast(R.string.message_center_delete_success);
    }
}
