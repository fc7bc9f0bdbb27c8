/*
 * Puts a loaded image into one ImageView for the sign screen's adapter.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

class SignImageListener implements ImageListener {
    final ImageView imageView;
    final ActivitySign.GuessLikeAdapter holder;

    SignImageListener(ActivitySign.GuessLikeAdapter signImageHolder, ImageView imageView) {
        this.holder = signImageHolder;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageContainer cont, boolean isImmediate) {
        // Only a non-null bitmap that has not been recycled is set, because a recycled bitmap
        // cannot be drawn; otherwise, and on error, the view keeps its current image.
        if (cont.getBitmap() != null && !cont.getBitmap().isRecycled()) {
            this.imageView.setImageBitmap(cont.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
