/*
 * Receives the normal-size page image from VolleyLoader. If the bitmap is not recycled, it shows
 * the image and hides the loading indicator. Load errors are ignored, so the image and loading
 * state set by onResume stay as they were.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import app.image.BitmapUtil;

class ImageLoadListener implements ImageListener {
    final CartoonPageFragment fragment;

    ImageLoadListener(CartoonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer container, boolean isImmediate) {
        if (!BitmapUtil.isRecycled(container.bitmap)) {
            fragment.imageView.setVisibility(View.VISIBLE);
            fragment.imageView.setImageBitmap(container.getBitmap());
            fragment.loadingView.setVisibility(View.GONE);
        }

    }
}
