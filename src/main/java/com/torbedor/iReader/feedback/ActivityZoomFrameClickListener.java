/*
 * Closes the zoom view when the frame around the image is tapped, by calling the owning activity's
 * closeImage.
 */
package com.torbedor.iReader.feedback;

import android.view.View;

class ActivityZoomFrameClickListener implements View.OnClickListener {

    final ActivityZoomImage activity;

    ActivityZoomFrameClickListener(ActivityZoomImage activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.closeImage();
    }

}
