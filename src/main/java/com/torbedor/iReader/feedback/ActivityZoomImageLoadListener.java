/*
 * Receives the result of the fetch started by ActivityZoomImage.loadImage. A delivered bitmap
 * replaces the progress bar in the zoom view. A response with a null bitmap changes nothing, so
 * the progress bar stays. An error shows a load-failure toast and closes the activity.
 */
package com.torbedor.iReader.feedback;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

class ActivityZoomImageLoadListener implements ImageListener {

    final ActivityZoomImage activity;

    ActivityZoomImageLoadListener(ActivityZoomImage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isCache) {
        if (response.bitmap != null) {
            activity.progressBar.setVisibility(View.GONE);
            // The image view is made visible here because this path skips the zoom-in, whose end
            // callback would otherwise show it.
            activity.zoomImageView.setVisibility(View.VISIBLE);
            activity.zoomImageView.setImageBitmap(response.bitmap);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
        APP.showToast(R.string.chapter_page_load_error);
        activity.finish();
    }

}
