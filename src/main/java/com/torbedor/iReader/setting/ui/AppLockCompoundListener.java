/*
 * Handles the choice made in the app-lock button dialog of the default settings screen. A null tag
 * is ignored and leaves the dialog open. Otherwise the dialog is dismissed: a Boolean tag of true
 * opens LoginActivity for a result, marked as launched for AppLock, and false only closes the
 * dialog.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

/**
 * applock listener
 */
class AppLockCompoundListener implements Listener_CompoundChange {
    final ActivitySettingDefault activity;
    final ButtonDialog dialog;

    AppLockCompoundListener(ActivitySettingDefault asd, ButtonDialog buttonDialog) {
        activity = asd;
        dialog = buttonDialog;
    }

    @Override
    public void onCompoundChangeListener(View view, CharSequence info,
            int buttonId, Object tag) {
        if (tag == null)
            return;
        dialog.dismiss();
        // Unboxing cast: a tag that is not a Boolean throws ClassCastException here, after the
        // dialog has already been dismissed.
        boolean isChecked = (Boolean) tag;
        if (isChecked) {
            Intent loginIntent = new Intent(activity,
                    LoginActivity.class);
            loginIntent.putExtra("LauncherBy",
                    LauncherByType.AppLock);
            // The result returns to the settings activity's onActivityResult with request code
            // 28672.
            activity.startActivityForResult(loginIntent,
                    28672);
            Util.overridePendingTransition(activity,
                    R.anim.options_panel_enter,
                    R.anim.options_panel_out);
        }
    }
}
