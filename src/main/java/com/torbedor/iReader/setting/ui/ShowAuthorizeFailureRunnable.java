/*
 * Behaves like AuthorizeFailureRunnable: run only shows the authorize-failure toast and never uses
 * the stored activity.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import com.jhq.fenai.R;

class ShowAuthorizeFailureRunnable implements Runnable {
    final ActivityAccountSetting activity;

    ShowAuthorizeFailureRunnable(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        APP.showToast(R.string.authorize_failure);
    }
}
