/*
 * Handles a choice from the avatar menu. It closes the menu, marks the screen as picking an
 * avatar, then starts the camera or the image upload screen for a result.
 */
package com.torbedor.iReader.nativeBookStore.activity;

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

class UserEditAvatarSlideListener implements ListenerSlideText {
    final ActivityUserEdit activity;

    UserEditAvatarSlideListener(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onSlideClick(View v) {
        this.activity.avatarMenu.dismiss();
        Aliquot item = (Aliquot) v.getTag();
        // The flag is set before the switch, so it is true even for an item id that matches no
        // case.
        this.activity.isPickingAvatar = true;
        switch (item.mAliquotId) {
            case 1:
                // Permission is checked against APP's current activity, not this screen. Without
                // it, the permission screen is started with no result expected and no capture
                // begins.
                if (PermissionHelper.hasPermissions((Context) APP.getCurrActivity(), new String[]{"android.permission.CAMERA"})) {
                    this.activity.startActivityForResult(UploadIconHelper.createCaptureIntent(this.activity), 186);
                    return;
                }
                Intent intent_camera = new Intent(this.activity, ActivityUserCameraPermission.class);
                this.activity.startActivity(intent_camera);
                return;
            case 2:
                this.activity.startActivityForResult(new Intent(this.activity, ActivityUploadIcon.class), 187);
                return;
            default:
                return;
        }
    }
}
