/*
 * Reports the progress and outcome of binding a phone account on the account settings screen.
 * onLoginStart shows a progress dialog, and onLoginResult hides it first in both outcomes. On
 * success the login helper is dismissed, a success toast is shown, the bind status is requested
 * again, message 13 is sent and an analytics event is logged. On failure a toast explains the
 * error.
 */
package com.torbedor.iReader.setting.ui;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.app.APP;

import app.share.SnsShare;

class BindPhoneCallback implements AccountLoginCallback {
    final ActivityAccountSetting activity;

    BindPhoneCallback(ActivityAccountSetting setting) {
        activity = setting;
    }

    @Override
    public void onLoginStart() {
        activity.showProgressDialog(activity
                .getString(R.string.progressing));
    }

    @Override
    public void onLoginResult(boolean success, int errorCode,
                             String errorDescription, boolean bindOrLogin,
                             boolean supportWeChat) {
        APP.hideProgressDialog();
        if (success) {
            activity.loginHelper.dismiss();
            APP.showToast(R.string.bind_status_success);
            activity.requestBindStatus();
            APP.sendEmptyMessage(13);
            BEvent.gaEvent("ActivityAccountSetting", "add_logindone",
                    "add_logindone_Phone", null);
        } else {
            String errorMsg = SnsShare.getLoginErrorMessage(
                    activity.dialogHelper, errorCode);
            String msg;
            // The detail is appended only when it is non-empty. For example, an error text E gives
            // the fail string followed by ", E", and an empty one gives the fail string alone.
            if (!TextUtils.isEmpty(errorMsg)) {
                msg = APP.getString(R.string.bind_status_fail)
                        + ", " + errorMsg;
            } else {
                msg = APP.getString(R.string.bind_status_fail);
            }
            APP.showToast(msg);
        }
    }
}
