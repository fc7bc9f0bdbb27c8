/*
 * Shows a downloaded bitmap in an ImageView. It drops unusable bitmaps and responses whose request
 * URL no longer matches the URL held in the view's store image tag, so a reused view never shows
 * an image requested for an earlier URL. Load errors are ignored.
 */
package app.bookstore;

import android.widget.ImageView;

import app.image.BitmapUtil;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

final class ImageViewListener implements ImageListener {

    final ImageView imageView;

    ImageViewListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // An unusable bitmap leaves the current image, such as the placeholder, in place.
        if (BitmapUtil.isInvalid(response.mBitmap)) {
            return;
        }

        // Ignore responses for a url the view no longer shows
        if (imageView.getTag(R.id.store_volley_image_tag) == null
                || !imageView.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {
            return;
        }

        imageView.setImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
