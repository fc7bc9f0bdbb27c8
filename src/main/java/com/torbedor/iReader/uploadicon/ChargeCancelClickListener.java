package com.torbedor.iReader.uploadicon;

import android.view.View;

/**
 * The title bar's cancel button closes the photo picker.
 */
class ChargeCancelClickListener implements View.OnClickListener {

    final ActivityUploadIcon activity;

    ChargeCancelClickListener(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
