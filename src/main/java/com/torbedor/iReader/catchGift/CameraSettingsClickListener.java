/*
 * Handles the two buttons of the never-ask-again camera dialog. The positive button opens this
 * app's system details settings page from the current activity and flags
 * ActivityUserCameraPermission so it closes when resumed; any other button closes that activity at
 * once.
 */
package com.torbedor.iReader.catchGift;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torbedor.iReader.app.APP;

class CameraSettingsClickListener implements DialogInterface.OnClickListener {

    final ActivityUserCameraPermission activity;

    CameraSettingsClickListener(ActivityUserCameraPermission activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", APP.getAppContext().getPackageName(), null));
            APP.getCurrActivity().startActivityForResult(intent, 102);
            activity.returningFromSettings = true;
        } else {
            activity.finish();
        }
    }
}
