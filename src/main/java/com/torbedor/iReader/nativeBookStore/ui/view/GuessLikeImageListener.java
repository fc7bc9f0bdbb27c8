/*
 * Receives one cover image for a guess-like view slot, stores it in covers at that index and calls
 * postInvalidate, which can redraw from any thread. Errors are ignored.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class GuessLikeImageListener implements ImageListener {

    final GuessLikeView view;
    final int index;
    final String url;

    GuessLikeImageListener(GuessLikeView view, int index, String url) {
        this.view = view;
        this.index = index;
        this.url = url;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
        // Drops the response when either cover array is missing or shorter than index + 1.
        if (view.covers == null || view.coverKeys == null || index >= view.covers.length || index >= view.coverKeys.length) {
            return;
        }
        // Bitmaps BitmapUtil rejects are skipped and the slot keeps its old value.
        if (BitmapUtil.isInvalid(imageContainer.bitmap)) {
            return;
        }
        // Ignores responses for a cover slot that has been reassigned meanwhile
        if (imageContainer.requestUrl.equals(url) && url.equals(view.coverKeys[index])) {
            view.covers[index] = imageContainer.bitmap;
            view.postInvalidate();
        }
    }
}
