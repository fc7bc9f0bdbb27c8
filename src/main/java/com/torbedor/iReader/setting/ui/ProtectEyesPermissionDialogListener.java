/*
 * Handles the buttons of the overlay permission prompt. Both paths clear permissionRequesting, so
 * a later toggle can prompt again. The positive button opens the system permission request and
 * shows a tip toast if that throws. Any other button shows a toast saying protect-eyes was not
 * granted.
 */
package com.torbedor.iReader.setting.ui;

import android.content.DialogInterface;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import permission.OverlayPermission;

class ProtectEyesPermissionDialogListener implements DialogInterface.OnClickListener {
    final ProtectEyesController owner;

    ProtectEyesPermissionDialogListener(ProtectEyesController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other value falls through to the not-granted
        // toast.
        if (which == -1) {
            this.owner.permissionRequesting = false;
            try {
                OverlayPermission.requestPermission(APP.getCurrActivity());
                return;
            } catch (Exception e) {
                APP.showToast(R.string.protect_eyes_user_permission_tip);
                return;
            }
        }
        this.owner.permissionRequesting = false;
        APP.showToast(R.string.not_grant_protect_eyes_system_alert);
    }
}
