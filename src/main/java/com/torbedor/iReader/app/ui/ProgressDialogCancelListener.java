/*
 * Receives the dialog's result callback. While holding the helper's lock, it passes the helper's
 * cancel token to the helper's cancel callback, if one is set. dismissDialog clears the callback
 * and token under the same lock, so a cancel cannot run halfway through a dismiss. Exceptions are
 * swallowed.
 */
package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.ui.extension.dialog.ResultCallback;

class ProgressDialogCancelListener implements ResultCallback {

    final ProgressDialogHelper helper;

    ProgressDialogCancelListener(ProgressDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(Object data) {
        try {
            helper.lock.lock();
            try {
                if (helper.cancelCallback != null) {
                    helper.cancelCallback.onCancel(helper.cancelToken);
                }
            } finally {
                helper.lock.unlock();
            }
        } catch (Exception exception) {
        }
    }

}
