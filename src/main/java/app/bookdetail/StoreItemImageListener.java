/*
 * Delivers an asynchronously loaded cover to a StoreItemView bound by HomeBookAdapter, applying it
 * only if the view's image tag still equals the request URL. When the chapter is marked KrForbid,
 * the blurred bitmap for the cache key is shown instead.
 */
package app.bookdetail;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemView;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.image.BitmapUtil;

class StoreItemImageListener implements ImageListener{
    final HomeBookAdapter adapter;
    final StoreItemView cardView;
    final ChapterInfo chapterInfo;
    final String cacheKey;

    StoreItemImageListener(HomeBookAdapter adapter, StoreItemView view, ChapterInfo chapterInfo, String key) {
        this.adapter = adapter;
        this.cardView = view;
        this.chapterInfo = chapterInfo;
        cacheKey = key;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // The view may have been rebound to another item while the load ran, so both a valid
        // bitmap and a matching tag are required.
        if (!BitmapUtil.isInvalid(response.bitmap) &&
                cardView.getTag(R.id.store_volley_image_tag) != null &&
                cardView.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {
            if (chapterInfo.getPriceInfo().isKrForbid()) {
                cardView.setCover(ImageBlurUtil.getBlurBitmap(cacheKey));
            } else {
                cardView.setCover(response.getBitmap());
            }
        }
    }

    /**
     * On error nothing is set, so the view keeps its state from before the load.
     */
    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
