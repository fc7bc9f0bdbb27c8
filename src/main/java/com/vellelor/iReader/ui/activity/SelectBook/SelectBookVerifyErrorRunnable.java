/*
 * Shows the send-error text from the account callback as a toast and clears the sending state on
 * the UI thread. A null or empty message falls back to the generic send-error string.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class SelectBookVerifyErrorRunnable implements Runnable {
    private final SelectBookAccountCallback owner;
    private final String message;

    SelectBookVerifyErrorRunnable(SelectBookAccountCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(message)) {
            APP.showToast(R.string.verify_code_send_error);
        } else {
            APP.showToast(message);
        }
        owner.activity.setSending(false);
    }
}
