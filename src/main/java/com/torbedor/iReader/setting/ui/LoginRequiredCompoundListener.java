/*
 * Handles a choice from the given ButtonDialog. A non-null choice dismisses the dialog. A true
 * choice also opens LoginActivity, marked as launched for the app lock, for result under request
 * code 28672, using the options-panel transition.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;
import com.jhq.fenai.R;

class LoginRequiredCompoundListener implements Listener_CompoundChange {
    final ActivitySettingAbroad activity;
    final ButtonDialog dialog;

    LoginRequiredCompoundListener(ActivitySettingAbroad activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange
    public void onCompoundChangeListener(View view, CharSequence title, int buttonIndex, Object parent) {
        // A null parent leaves the dialog open and nothing happens.
        if (parent != null) {
            this.dialog.dismiss();
            // parent must be a Boolean here; any other non-null type throws ClassCastException
            // after the dialog has already been dismissed.
            if (((Boolean) parent).booleanValue()) {
                Intent intent = new Intent(this.activity, LoginActivity.class);
                intent.putExtra("LauncherBy", LauncherByType.AppLock);
                this.activity.startActivityForResult(intent, 28672);
                Util.overridePendingTransition(this.activity, R.anim.options_panel_enter, R.anim.options_panel_out);
            }
        }
    }
}
