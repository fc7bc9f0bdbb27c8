package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import app.resource.ResourceIds;

class BindCancelRunnable implements Runnable {
    final AccountBindListener listener;

    BindCancelRunnable(AccountBindListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Cancelling must still hide the dialog that BindStartRunnable showed.
        this.listener.activity.hideProgressDialog();
        APP.showToast(ResourceIds.stringRes.bind_action_cancel);
    }
}
