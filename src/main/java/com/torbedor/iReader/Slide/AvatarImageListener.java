/*
 * Receives the avatar image that SlideAccountView.invalidateHeadPic requests and shows it in that
 * view, redrawing it; images that BitmapUtil reports invalid, and load errors, leave the current
 * image unchanged.
 */
package com.torbedor.iReader.Slide;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class AvatarImageListener implements ImageListener {
    final SlideAccountView view;

    AvatarImageListener(SlideAccountView view) {
        this.view = view;
    }

    public void onResponse(ImageContainer imagecontainer, boolean flag) {
        if (!BitmapUtil.isInvalid(imagecontainer.bitmap)) {
            view.setImageBitmap(imagecontainer.bitmap);
            view.invalidate();
        }
    }

    public void onErrorResponse(ErrorVolley errorvolley) {
    }
}
