package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import app.resource.ResourceIds;

/**
 * Same toast as AuthorizeFailureRunnable; the held activity is never read.
 */
class ShowAuthorizeFailureRunnable implements Runnable {
    final ActivityAccountSetting activity;

    ShowAuthorizeFailureRunnable(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        APP.showToast(ResourceIds.stringRes.authorize_failure);
    }
}
