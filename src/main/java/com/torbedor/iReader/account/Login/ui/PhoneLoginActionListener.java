/*
 * Reacts to the SMS verification dialog on LoginDialogActivity. Every action except submit first
 * dismisses that dialog. A problem click returns to the login dialog, back finishes the activity
 * after 300 ms, cancel finishes it at once, and submit only logs a click event.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.BindPhoneDialog;

class PhoneLoginActionListener implements BindPhoneDialog.BindDialogListener {

    final LoginDialogActivity activity;

    /**
     * @param activity 宿主Activity对象
     */
    PhoneLoginActionListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProblemClick() {
        activity.smsVerifier.dismiss();
        activity.showLoginDialog();
    }

    @Override
    public void onBackPressed() {
        activity.smsVerifier.dismiss();
        activity.getHandler().postDelayed(new DelayedFinishRunnable(this), 300L);
    }

    @Override
    public void onCancel() {
        activity.smsVerifier.dismiss();
        activity.finish();
    }

    @Override
    public void onSubmitted() {
        BEvent.gaEvent("LoginActivity", "button_press", "click-Phone", null);
    }

}
