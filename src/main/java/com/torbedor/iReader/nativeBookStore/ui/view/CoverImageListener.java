package com.torbedor.iReader.nativeBookStore.ui.view;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

/**
 * Fades a loaded cover into a story tile, unless the tile has been given another URL meanwhile.
 * Failed loads leave the default cover.
 */
class CoverImageListener implements ImageListener {
    final StoryCoverItemView view;

    CoverImageListener(StoryCoverItemView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ImageContainer container, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(container.bitmap) && container.requestUrl != null
                && container.requestUrl.equals(view.getTag(R.id.store_volley_image_tag))) {
            view.setCover(container.bitmap);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
