/*
 * Runnable that only shows the authorize-failure string as a toast; run never reads the activity
 * reference it stores.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import com.jhq.fenai.R;

class AuthorizeFailureRunnable implements Runnable {
    final ActivityAccountSetting activity;

    AuthorizeFailureRunnable(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        APP.showToast(R.string.authorize_failure);
    }
}
