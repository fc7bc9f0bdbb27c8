/*
 * Receives the result of an asynchronous cover load for a ranked-item card and sets the cover only
 * if the card still expects that image. When the item's price info is marked KrForbid, the card
 * shows a blurred bitmap instead.
 */
package app.bookdetail;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;
import com.torbedor.iReader.nativeBookStore.ui.view.CommonItemView;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.image.BitmapUtil;

class CoverImageListener3 implements ImageListener {
    final HomeStoreAdapter adapter;
    final CommonItemView cardView;
    final RankedItem item;
    final String cacheKey;

    CoverImageListener3(HomeStoreAdapter adapter, CommonItemView view,
                        RankedItem rankedItem, String key) {
        this.adapter = adapter;
        this.cardView = view;
        this.item = rankedItem;
        this.cacheKey = key;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // The card's image tag holds the URL it currently wants; a view rebound to another item
        // carries a different tag, so a late response for the old URL is dropped.
        if (!BitmapUtil.isInvalid(response.bitmap) &&
                cardView.getTag(R.id.store_volley_image_tag) != null &&
                cardView.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {
            if (item.getPriceInfo() != null && item.getPriceInfo().isKrForbid()) {
                // ImageBlurUtil.getBlurBitmap receives the load's cache key rather than the
                // response bitmap.
                cardView.setCover(ImageBlurUtil.getBlurBitmap(cacheKey));
            } else {
                cardView.setCover(response.getBitmap());
            }
        }
    }

    /**
     * On failure the card's current cover stays unchanged.
     */
    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
