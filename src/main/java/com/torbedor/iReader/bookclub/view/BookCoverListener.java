/*
 * Callback for a cover load started by CourtyBookView.bind; it applies the loaded bitmap only if
 * the view still expects that URL.
 */
package com.torbedor.iReader.bookclub.view;

import android.graphics.drawable.BitmapDrawable;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class BookCoverListener implements ImageListener {
    final CourtyBookView view;
    BookCoverListener(CourtyBookView view) {
        this.view = view;
    }
    @Override
    public void onResponse(ImageContainer imageContainer, boolean isFromCache) {
        // bind stores the cover URL as the view's tag, so a view rebound to another book before
        // this load returns keeps its newer cover.
        if (!BitmapUtil.isRecycled(imageContainer.bitmap)
                &&view.getTag(R.id.store_volley_image_tag) != null
                && view.getTag(R.id.store_volley_image_tag).equals(imageContainer.getRequestUrl())) {
            view.setBitmap(new BitmapDrawable(imageContainer.bitmap));
        }
    }
    /**
     * Failures are ignored, leaving the default cover that bind set.
     */
    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
