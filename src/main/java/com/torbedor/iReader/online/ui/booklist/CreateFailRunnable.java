/*
 * Runs on the main thread after a create fails and decides who reports the error. Built for the
 * create dialog (through CreateBookListCallback), it handles the failure there: for codes 31213
 * through 31220, the server message goes into the dialog's prompt and its callback is told of the
 * failure; any other code only shows the message as a toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

import com.torbedor.iReader.app.APP;

class CreateFailRunnable implements Runnable
{
    final BookOpener opener;
    final int code;
    final String message;
    CreateFailRunnable(BookOpener opener, int code, String message)
    {
        this.opener = opener;
        this.code = code;
        this.message = message;
        this.owner = null;
    }

    CreateFailRunnable(CreateBookListCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.opener = null;
    }

    @Override
    public void run()
    {
        if (owner != null) {
            runInDialog();
            return;
        }
        // A code of 0 whose message equals the network-error string is only toasted, and the
        // callback is not told.
        if (code == 0 && APP.getString(R.string.tip_net_error).equals(message))
        {
            APP.showToast(message);
            return;
        }
        if (opener.callback != null)
        {
            opener.callback.onError(code, message);
        }
    }

    void runInDialog() {
        // Cleared first in both branches, so the user can submit again.
        owner.owner.dialog.submitting = false;
        if (code >= 31213 && code <= 31220) {
            owner.owner.dialog.promptView.setVisibility(View.VISIBLE);
            owner.owner.dialog.promptView.setText(message);
            if (owner.owner.dialog.callback != null)
                owner.owner.dialog.callback.onFailure();
        } else {
            APP.showToast(message);
        }
    }

    final CreateBookListCallback owner;
}
