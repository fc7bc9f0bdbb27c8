/*
 * Each of the three bind callbacks wraps its arguments in its own Runnable and posts it to the
 * application Handler. Those runnables reach back through the activity field to update the account
 * screen.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Forwards account binding events to the main thread.
 */
class AccountBindListener implements com.torbedor.iReader.account.AccountBindListener {
    final ActivityAccountSetting activity;

    AccountBindListener(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onBundStart() {
        IreaderApplication.getInstance().getHandler().post(new BindStartRunnable(this));
    }

    @Override
    public void onBundComplete(boolean success, int errorCode) {
        // success and errorCode are copied into the runnable because it runs later.
        IreaderApplication.getInstance().getHandler().post(new BindCompleteRunnable(this, success, errorCode));
    }

    @Override
    public void onBundCancel() {
        IreaderApplication.getInstance().getHandler().post(new BindCancelRunnable(this));
    }
}
