/*
 * Receives the result of a banner image fetch and draws it into the banner view. It does so only
 * if the bitmap is valid and the view's image tag still equals the requested URL, so a view reused
 * for another banner keeps its own image.
 */
package app.bookdetail;

import app.image.BitmapUtil;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreADImageView;

class AdImageListener implements ImageListener {
    final AdImageAdapter adapter;
    final StoreADImageView view;

    AdImageListener(AdImageAdapter adapter, StoreADImageView storeADImageView) {
        this.adapter = adapter;
        this.view = storeADImageView;
    }

    @Override
    public void onErrorResponse(ErrorVolley volleyError) {
    }

    @Override
    public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(imageContainer.bitmap) && view.getTag(R.id.store_volley_image_tag) != null && view.getTag(R.id.store_volley_image_tag).equals(imageContainer.getRequestUrl())) {
            view.setImageBitmap(imageContainer.getBitmap());
        }
    }
}
