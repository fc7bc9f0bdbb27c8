/*
 * Finishes a bind attempt on the handler's thread. The progress dialog is always closed first. On
 * success it shows a toast, requests the bind status again and logs an analytics event for the
 * platform. On failure it shows one toast that joins the failure text with a login error message.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import app.share.SnsShare;
import com.jhq.fenai.R;

class BindCompleteRunnable implements Runnable {
    final AccountBindListener listener;
    final boolean success;
    final int errorCode;

    BindCompleteRunnable(AccountBindListener listener, boolean success, int errorCode) {
        this.listener = listener;
        this.success = success;
        this.errorCode = errorCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.hideProgressDialog();
        if (this.success) {
            APP.showToast(R.string.bind_status_success);
            this.listener.activity.requestBindStatus();
            // Calling equals on the literal means a null or unknown pendingPlatform matches no
            // branch, so no analytics event is sent.
            if ("weixin".equals(this.listener.activity.pendingPlatform)) {
                BEvent.gaEvent("ActivityAccountSetting", "add_logindone", "add_logindone_Wechat", null);
            } else if ("facebook".equals(this.listener.activity.pendingPlatform)) {
                BEvent.gaEvent("ActivityAccountSetting", "add_logindone", "add_logindone_FB", null);
            } else if ("google_plus".equals(this.listener.activity.pendingPlatform)) {
                BEvent.gaEvent("ActivityAccountSetting", "add_logindone", "add_logindone_G+", null);
            } else if ("line".equals(this.listener.activity.pendingPlatform)) {
                BEvent.gaEvent("ActivityAccountSetting", "add_logindone", "add_logindone_Line", null);
            }
        } else {
            // The toast reads as the failure string, then a comma and a space, then the message
            // SnsShare derives from errorCode and the dialog helper.
            APP.showToast(APP.getString(R.string.bind_status_fail) + ", " + SnsShare.getLoginErrorMessage(this.listener.activity.dialogHelper, this.errorCode));
        }
    }
}
