/*
 * Handles the answer to the write-settings dialog. The positive button opens the system screen
 * that manages that permission for this package, for result under request code 20. Every other
 * button clears settingsChecked on the activity.
 */
package com.torbedor.iReader.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import logging.ErrorLogger;

class WriteSettingsDialogListener implements DialogInterface.OnClickListener {
    final ActivityBaseSetting activity;

    WriteSettingsDialogListener(ActivityBaseSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is the positive button
        if (which == -1) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + this.activity.getPackageName()));
                this.activity.startActivityForResult(intent, 20);
                // Returning here skips the settingsChecked reset below.
                return;
            } catch (Exception e) {
                // If the intent cannot be started, the exception is only logged and
                // settingsChecked keeps its value.
                ErrorLogger.logException(e);
                return;
            }
        }
        this.activity.settingsChecked = false;
    }
}
