/*
 * Runs on the UI thread after a failed type-0 code request. It shows the error message and then
 * clears the waiting state so the code can be requested again.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class SendCodeErrorRunnable2 implements Runnable {

    final LoginCallback adapter;
    final String message;

    SendCodeErrorRunnable2(LoginCallback adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        // A null or empty message falls back to the generic send-error string.
        if (TextUtils.isEmpty(message)) {
            APP.showToast(R.string.verify_code_send_error);
        } else {
            APP.showToast(message);
        }

        adapter.activity.setLoadingState(false);
    }

}
