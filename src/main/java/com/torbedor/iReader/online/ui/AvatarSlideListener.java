/*
 * Handles a choice in the avatar context menu. It closes the menu and reads the Aliquot stored as
 * the clicked view's tag. Id 1 starts a capture intent, or a camera-permission screen if the
 * permission is missing. Id 2 starts the upload-icon screen. Results come back to the base
 * activity under request codes 186 and 187.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.catchGift.ActivityUserCameraPermission;
import com.torbedor.iReader.uploadicon.ActivityUploadIcon;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import permission.PermissionHelper;

/**
 * Handles avatar selection (camera or local) from context menu.
 */
class AvatarSlideListener implements ListenerSlideText {

    final ActivityOnlineBase base;

    AvatarSlideListener(ActivityOnlineBase base) {
        this.base = base;
    }

    @Override
    public void onSlideClick(View v) {
        // The menu is dismissed before the switch, so even an unknown id closes it.
        base.contextMenu.dismiss();
        Aliquot aq = (Aliquot) v.getTag();
        switch (aq.mAliquotId) {
            case 1: {
                // Camera
                if (PermissionHelper.hasPermissions((Context) APP.getCurrActivity(), new String[]{"android.permission.CAMERA"})) {
                    Intent intent = UploadIconHelper.createCaptureIntent(base);
                    base.startActivityForResult(intent, 186);
                } else {
                    Intent i = new Intent(base, ActivityUserCameraPermission.class);
                    base.startActivity(i);
                }
                break;
            }
            case 2: {
                // Local
                Intent i = new Intent(base, ActivityUploadIcon.class);
                base.startActivityForResult(i, 187);
                break;
            }
            default:
                break;
        }
    }
}
