/*
 * Dialog callback that, only when extra is true, asks LoginActivity to request a phone
 * verification code of type 1 for the captured name and secret; any other result does nothing.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class VoiceCodeDialogListener implements Listener_CompoundChange {

    final LoginActivity activity;
    final String loginName;
    final String loginSecret;

    VoiceCodeDialogListener(LoginActivity activity, String loginName, String loginSecret) {
        this.activity = activity;
        this.loginName = loginName;
        this.loginSecret = loginSecret;
    }

    @Override
    public void onCompoundChangeListener(View btn, CharSequence desc, int status, Object extra) {
        // A non-null extra must be a Boolean for this cast.
        if (extra != null && (boolean) extra) {
            activity.requestPhoneVerifyCode(loginName, loginSecret, 1);
        }
    }

}
