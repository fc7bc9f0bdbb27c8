/*
 * Image-load callback tied to one LocalIconImageView. A response may write its bitmap into the
 * view's srcBitmap field and request a redraw through postInvalidate, which may be called from
 * outside the UI thread. Load errors are ignored.
 */
package com.torbedor.iReader.local.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class IconImageListener implements ImageListener {

    final LocalIconImageView iconView;

    IconImageListener(LocalIconImageView view) {
        iconView = view;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isCache) {
        if (BitmapUtil.isValid(response.bitmap)) {
            iconView.srcBitmap = response.bitmap;
            iconView.postInvalidate();
        }
    }
}
