/*
 * Image callback that puts a loaded bitmap into an ImageView only while the view still wants that
 * image.
 */
package app.bookdetail;

import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class TagImageListener implements ImageListener {
    final HomeStoreAdapter outer;
    final ImageView imageView;

    TagImageListener(HomeStoreAdapter outer, ImageView imageView) {
        this.outer = outer;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // The store_volley_image_tag tag must be set and equal to the request URL; a reused view
        // tagged with a newer URL, or with no tag, keeps its current image.
        if (!BitmapUtil.isNullOrRecycled(response.bitmap) && imageView.getTag(R.id.store_volley_image_tag) != null
                && imageView.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {
            imageView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
