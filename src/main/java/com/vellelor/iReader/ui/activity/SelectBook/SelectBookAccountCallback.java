/*
 * Shows the progress of verification-code sends on the select-book screen. Each failure message
 * and the sending flag are posted through runOnUiThread, so the widgets change on the main thread
 * whichever thread delivers the event.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.iReader.account.AccountCallback3;

import app.share.SnsShare;

class SelectBookAccountCallback implements AccountCallback3 {
    final SelectBookActivity activity;

    SelectBookAccountCallback(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendStart(int stringRes) {
        activity.runOnUiThread(new SelectBookVerifyEnableRunnable(this));
    }

    @Override
    public void onSendResult(boolean result, int errorCode, int tagType, int validTime) {
        // A failed send with tagType 1 or 0 shows its message and returns. A failure with any
        // other tagType falls through like a success and starts the countdown with validTime.
        if (!result) {
            if (tagType == 1) {
                activity.runOnUiThread(new SelectBookVerifyFailRunnable(this));
                return;
            }

            if (tagType == 0) {
                String message = SnsShare.getLoginErrorMessage(activity.timer, errorCode);
                activity.runOnUiThread(new SelectBookVerifyErrorRunnable(this, message));
                return;
            }
        }

        activity.startCountdown(validTime);
    }
}
