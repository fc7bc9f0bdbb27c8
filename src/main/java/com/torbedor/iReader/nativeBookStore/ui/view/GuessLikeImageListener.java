package com.torbedor.iReader.nativeBookStore.ui.view;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class GuessLikeImageListener implements ImageListener {

    final GuessLikeView view;
    final int index;
    final String url;

    GuessLikeImageListener(GuessLikeView guesslikeview, int i, String s) {
        view = guesslikeview;
        index = i;
        url = s;
    }

    /**
     * Failed loads are ignored, and the slot keeps its current bitmap.
     */
    @Override
    public void onErrorResponse(ErrorVolley errorvolley) {
    }

    @Override
    public void onResponse(ImageContainer imagecontainer, boolean flag) {
        // The arrays may be null or shorter than the index after the list changed; the response is
        // then dropped.
        if (view.covers == null || view.coverKeys == null || index >= view.covers.length || index >= view.coverKeys.length) {
            return;
        }
        if (BitmapUtil.isInvalid(imagecontainer.bitmap)) {
            return;
        }
        // Ignores responses for a cover slot that has been reassigned meanwhile
        if (imagecontainer.requestUrl.equals(url) && url.equals(view.coverKeys[index])) {
            view.covers[index] = imagecontainer.bitmap;
            view.postInvalidate();
        }
    }
}
