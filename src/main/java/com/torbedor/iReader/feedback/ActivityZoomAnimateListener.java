/*
 * Reacts to the end of the frame's zoom animations: after the zoom-in it makes the image view
 * visible, and after the zoom-out it finishes the activity.
 */
package com.torbedor.iReader.feedback;

import android.view.View;

import com.torbedor.iReader.feedback.view.AnimateImageFrameLayout;

class ActivityZoomAnimateListener implements AnimateImageFrameLayout.OnImageAnimateListener {

    final ActivityZoomImage activity;

    ActivityZoomAnimateListener(ActivityZoomImage activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomInEnd() {
        activity.zoomImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onZoomOutEnd() {
        activity.finish();
    }
}
