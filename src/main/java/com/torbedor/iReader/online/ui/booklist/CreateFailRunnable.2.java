/*
 * Handles a failed create. For codes 31213 through 31220, the server message goes into the
 * dialog's prompt and callback2 is told of the failure; any other code only shows the message as a
 * toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.app.APP;

class CreateFailRunnable implements Runnable {

    CreateFailRunnable(CreateBookListCallback createbooklistcallback, int i, String s) {
        this.owner = createbooklistcallback;
        this.code = i;
        this.message = s;
    }

    public void run() {
        // Cleared first in both branches, so the user can submit again.
        owner.owner.dialog.submitting = false;
        if (code >= 31213 && code <= 31220) {
            owner.owner.dialog.promptView.setVisibility(View.VISIBLE);
            owner.owner.dialog.promptView.setText(message);
            if (owner.owner.dialog.callback2 != null)
                owner.owner.dialog.callback2.onFailure();
        } else {
            APP.showToast(message);
        }
    }

    final CreateBookListCallback owner;
    final int code;
    final String message;
}
