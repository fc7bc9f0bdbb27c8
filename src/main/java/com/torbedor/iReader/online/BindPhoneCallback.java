/*
 * Drives the UI around a phone-binding attempt started from the bindphone link. onLoginStart
 * raises NativeUrlHandler.bindInProgress and shows a progress dialog. onLoginResult lowers the
 * flag and hides the dialog. On success it dismisses the binding dialog, shows a toast and sends
 * message 13. On failure it shows a toast built from the bind-failure text and an error message
 * looked up for loginId.
 */
package com.torbedor.iReader.online;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.account.BindPhoneDialog;
import com.torbedor.iReader.account.Login.ui.ScaledValue;
import com.torbedor.iReader.app.APP;
import app.share.SnsShare;

final class BindPhoneCallback implements AccountLoginCallback {
    final BindPhoneDialog bindManager;

    BindPhoneCallback(BindPhoneDialog manager) {
        this.bindManager = manager;
    }

    @Override
    public void onLoginStart() {
        NativeUrlHandler.bindInProgress = true;
        APP.showProgressDialog(APP.getString(R.string.progressing));
    }

    @Override
    public void onLoginResult(boolean success, int loginId, String account,
                             boolean thirdAccountLogin, boolean native3rd) {
        // The flag is cleared before anything else, so a new bindphone link can open a dialog
        // again whatever the result.
        NativeUrlHandler.bindInProgress = false;
        APP.hideProgressDialog();
        if(success) {
            bindManager.dismiss();
            APP.showToast(R.string.bind_status_success);
            APP.sendEmptyMessage(13);
        }
        else {
            ScaledValue scaledValue = new ScaledValue();
            String faildMsg = SnsShare.getLoginErrorMessage(scaledValue,loginId);
            String message=null;
            // A non-empty detail is joined after a comma, as failure text + ", " + detail. An
            // empty or null detail leaves the failure text alone.
            if(!TextUtils.isEmpty(faildMsg)){
            	message = APP.getString(R.string.bind_status_fail) + ", " + faildMsg;
            }else{
            	message = APP.getString(R.string.bind_status_fail);
            }
            APP.showToast(message);
        }
    }

}
