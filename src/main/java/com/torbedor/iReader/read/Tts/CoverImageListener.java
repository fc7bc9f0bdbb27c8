/*
 * Sets a freshly loaded cover bitmap as the image in the reading notification. It does this only
 * when the bitmap is usable and the controller already has notification views, then reposts the
 * notification.
 */
package com.torbedor.iReader.read.Tts;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CoverImageListener implements ImageListener {
    /**
     * Controller whose notification views receive the cover.
     */
    final TtsController controller;
    
    CoverImageListener(TtsController controller) {
        super();
        this.controller = controller;
    }

    /**
     * A failed cover load leaves the notification with its default image.
     */
    @Override
    public void onErrorResponse(ErrorVolley e) {
    }

    @Override
    public void onResponse(ImageContainer p, boolean isImmediate) {
        // An invalid bitmap is dropped, so the layout keeps its previous picture.
        if (!BitmapUtil.isInvalid(p.bitmap)) {
            // remoteViews is null until showNotification has run, and this check keeps the
            // listener from acting before that.
            if (controller.remoteViews != null) {
                controller.remoteViews.setImageViewBitmap(R.id.img_notification_cover, p.bitmap);
                controller.updateNotification();
            }
        }
    }
}
