/*
 * Listens for the login-exit broadcast and finishes LoginBaseActivity with the login status it
 * carries. That status defaults to false when the extra is absent.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

class LoginExitReceiver extends BroadcastReceiver {

    final LoginBaseActivity activity;

    LoginExitReceiver(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if ("com.torbedor.iReader.account.LoginActivity.exit".equals(intent.getAction())) {
            boolean success = intent.getBooleanExtra("loginStatus", false);
            activity.finishWithResult(success);
            // Only a successful login is logged. The gaEvent labels differ depending on whether
            // the current activity is SelectBookActivity.
            if (success) {
                if (APP.getCurrActivity() instanceof SelectBookActivity) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-Maildone", null);
                } else {
                    BEvent.gaEvent("LoginActivity", "button_press", "click_maildone", null);
                }
            }
        }
    }

}
