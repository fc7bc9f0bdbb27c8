/*
 * Puts an asynchronously loaded bitmap into a plain ImageView only when the bitmap is valid and
 * the view's image tag still equals the request URL. This keeps a rebound view from showing
 * another item's image, and errors are ignored.
 */
package app.bookdetail;

import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class ImageViewLoadListener implements ImageListener {
    final HomeStoreAdapter adapter;
    final ImageView cardView;

    ImageViewLoadListener(HomeStoreAdapter adapter, ImageView view) {
        this.adapter = adapter;
        cardView = view;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(response.bitmap) &&
                cardView.getTag(R.id.store_volley_image_tag) != null &&
                cardView.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {
            cardView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
