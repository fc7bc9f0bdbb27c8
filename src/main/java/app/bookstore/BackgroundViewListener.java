/*
 * Sets a downloaded bitmap as a view's background. It does so only when the bitmap is usable and
 * the response's request URL still equals the URL held in the view's store image tag. Load errors
 * are ignored.
 */
package app.bookstore;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.image.BitmapUtil;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

final class BackgroundViewListener implements ImageListener {

    final View view;

    BackgroundViewListener(View imageView) {
        this.view = imageView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Unusable bitmaps are dropped and the view keeps whatever background it already has.
        if (BitmapUtil.isInvalid(response.mBitmap)) {
            return;
        }

        // Ignore responses for a url the view no longer shows
        if (view.getTag(R.id.store_volley_image_tag) == null
                || !view.getTag(R.id.store_volley_image_tag).equals(response.getRequestUrl())) {
            return;
        }

        view.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
