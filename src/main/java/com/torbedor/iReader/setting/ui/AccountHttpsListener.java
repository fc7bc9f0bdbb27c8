/*
 * Handles HTTP events for the account screen. Event 0 only closes the progress dialog. Event 5
 * also hands its payload to parseBindStatus and then posts a refresh of the bind views to the
 * application Handler. Other ids are ignored.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.OnHttpsEventListener;

class AccountHttpsListener implements OnHttpsEventListener {
    final ActivityAccountSetting activity;

    AccountHttpsListener(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int cmdId, Object obj) {
        switch (cmdId) {
            case 0:
                APP.hideProgressDialog();
                break;
            case 5:
                APP.hideProgressDialog();
                if (obj != null) {
                    // The payload is cast to String, so a non-null payload of any other type
                    // throws ClassCastException.
                    this.activity.parseBindStatus((String) obj);
                    IreaderApplication.getInstance().getHandler().post(new AccountRefreshRunnable(this));
                    break;
                }
                break;
        }
    }
}
