/*
 * Receives the asynchronous cover load for one PreSaleItemView. It compares the view's url tag
 * with the response url before drawing, so a recycled row never shows a cover meant for another
 * book.
 */
package com.torbedor.iReader.active.welfare.view;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

 class PreSaleCoverListener implements ImageListener {
    final PreSaleAdapter adapter;
    final PreSaleItemView itemView;

    PreSaleCoverListener(PreSaleAdapter adapter, PreSaleItemView itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isCache) {
        // only apply the cover if the view still shows the requested url
        if (!BitmapUtil.isBitmapInvalid(response.bitmap)
                && itemView.getTag(R.id.store_volley_image_tag) != null
                && itemView.getTag(R.id.store_volley_image_tag).equals(
                response.getRequestUrl())) {
            itemView.setCover(response.getBitmap());
        }
    }

    /**
     * On an error the row keeps no cover, and no retry is made from here.
     */
    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
