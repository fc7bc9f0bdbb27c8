/*
 * Posted when binding is cancelled: it closes the account screen's progress dialog, then shows a
 * toast saying the bind action was cancelled.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import com.jhq.fenai.R;

class BindCancelRunnable implements Runnable {
    final AccountBindListener listener;

    BindCancelRunnable(AccountBindListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.hideProgressDialog();
        APP.showToast(R.string.bind_action_cancel);
    }
}
