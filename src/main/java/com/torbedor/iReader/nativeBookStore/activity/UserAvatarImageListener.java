/*
 * Puts the loaded avatar into the user edit screen's avatar view, unless BitmapUtil reports the
 * bitmap invalid.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class UserAvatarImageListener implements ImageListener {
    final UserInfoApplyTask task;

    UserAvatarImageListener(UserInfoApplyTask userInfoApplyTask) {
        this.task = userInfoApplyTask;
    }

    @Override
    public void onResponse(ImageContainer cont, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(cont.bitmap)) {
            this.task.listener.activity.avatarView.setImageBitmap(cont.bitmap);
        }
    }

    /**
     * Errors are ignored, so the default avatar set by UserInfoApplyTask stays in place.
     */
    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
