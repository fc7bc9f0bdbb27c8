/*
 * Handles the buttons of a dialog that asks for permission to change system settings. Positive
 * opens the system write-settings screen for this package. Any other button turns off the
 * activity's customTimeoutActive flag.
 */
package com.torbedor.iReader.read.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import logging.ErrorLogger;

class WriteSettingsListener implements DialogInterface.OnClickListener {

    final Activity_BookBrowser_HTML htmlActivity;

    WriteSettingsListener(Activity_BookBrowser_HTML htmlActivity) {
        this.htmlActivity = htmlActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + htmlActivity.getPackageName()));
                htmlActivity.startActivityForResult(intent, 20);
            } catch (Exception e) {
                // If no activity can handle the intent, the exception is logged and the flag is
                // left unchanged.
                ErrorLogger.log(e);
            }

        } else {
            htmlActivity.customTimeoutActive = false;
        }
    }
}
