/*
 * Receives the result of a cover image request for one list row and paints it into that row's
 * CoverDrawable with an animation. Load errors are ignored, which leaves the drawable as it was.
 */
package com.torbedor.iReader.online.ui.booklist;

import app.image.BitmapUtil;

import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

/**
 * Image listener for book cover loading
 */
class BookCoverImageListener implements ImageListener {
    
    final ActivityMyBookList.ListAdapter holder;
    final ActivityMyBookList.ItemTag itemTag;
    final CoverDrawable drawable;
    
    BookCoverImageListener(ActivityMyBookList.ListAdapter holder, ActivityMyBookList.ItemTag itemTag, CoverDrawable drawable) {
        this.holder = holder;
        this.itemTag = itemTag;
        this.drawable = drawable;
    }
    
    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
    
    @Override
    public void onResponse(ImageContainer response, boolean immediate) {
        // Empty bitmaps are skipped, so a blank result never replaces the current cover.
        if (!BitmapUtil.isEmpty(response.mBitmap)) {
            // Check if the view is still showing the same URL
            String currentUrl = response.mRequestUrl;
            // By the time the image arrives, itemTag may describe a different list. Comparing the
            // request URL with itemTag.imageUrl drops images meant for an earlier row content.
            if (currentUrl.equals(itemTag.imageUrl)) {
                drawable.setImageAnimated(response.mBitmap, itemTag.imageView);
                // invalidateSelf asks the drawable to redraw with the new bitmap.
                drawable.invalidateSelf();
            }
        }
    }
}
