/*
 * Receives the cover image fetched for one discounted book and sets it on the item view once the
 * fetch completes. The cover is applied only if the bitmap is valid and the view's image tag still
 * holds the requested URL, so a recycled view never shows another book's cover. If the book's
 * price info marks it KrForbid, the blurred bitmap for the same cache key is shown instead of the
 * raw image.
 */
package app.bookdetail;

import app.image.BitmapUtil;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemDiscountView;
import com.torbedor.iReader.widget.ImageBlurUtil;

class CoverImageListener4 implements ImageListener {
    final DiscountBookAdapter adapter;
    /**
     * Cache key of the cover; ImageBlurUtil is asked for the blurred bitmap under this key.
     */
    final String imageKey;
    final ChapterInfo book;
    final StoreItemDiscountView view;

    CoverImageListener4(DiscountBookAdapter adapter, StoreItemDiscountView storeItemDiscountView, ChapterInfo chapterInfo, String imageKey) {
        this.adapter = adapter;
        this.view = storeItemDiscountView;
        this.book = chapterInfo;
        this.imageKey = imageKey;
    }

    @Override // com.torbedor.iReader.cache.ImageListener
    public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(imageContainer.bitmap) && view.getTag(R.id.store_volley_image_tag) != null && view.getTag(R.id.store_volley_image_tag).equals(imageContainer.getRequestUrl())) {
            if (book.getPriceInfo().isKrForbid()) {
                view.setCover(ImageBlurUtil.getBlurBitmap(imageKey));
            } else {
                view.setCover(imageContainer.getBitmap());
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley volleyError) {
    }
}
