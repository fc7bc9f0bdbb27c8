/*
 * Closes the zoom view when the image itself is tapped, by calling closeImage on the owning
 * activity.
 */
package com.torbedor.iReader.feedback;

import android.view.View;

class ActivityZoomImageTapListener implements View.OnClickListener {
    final ActivityZoomImage activity;

    ActivityZoomImageTapListener(ActivityZoomImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeImage();
    }
}
