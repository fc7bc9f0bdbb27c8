/*
 * Receives cover image responses from the image cache. When the bitmap is not recycled and the
 * response's cacheKey equals this listener's key, it posts a CoverImageRunnable to the fragment's
 * handler to show it.
 */
package app.bookdetail2;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CoverImageListener implements ImageListener {
    final String key;
    final BookDetailFragment owner;

    CoverImageListener(BookDetailFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * Errors are ignored, so a failed load leaves the current cover as it is.
     */
    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isRecycled(response.bitmap) && response.cacheKey.equals(this.key)) {
            this.owner.handler.post(new CoverImageRunnable(this, response));
        }
    }
}
