/*
 * Puts a downloaded cover into a row's CoverDrawable, if the row still shows the same book.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CoverLoadListener implements ImageListener {
    final BookListDetailAdapter adapter;
    final BookListDetailAdapter.ViewHolder holder;
    final CoverDrawable drawable;

    CoverLoadListener(BookListDetailAdapter adapter, BookListDetailAdapter.ViewHolder holder, CoverDrawable drawable) {
        this.adapter = adapter;
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(response.bitmap) && response.cacheKey.equals(holder.coverPath)) {
            drawable.setImageAnimated(response.bitmap, holder.cover);
            drawable.invalidateSelf();
        }
    }
}
