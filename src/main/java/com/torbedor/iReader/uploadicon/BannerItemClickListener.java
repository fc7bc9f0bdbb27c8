package com.torbedor.iReader.uploadicon;

import android.view.View;

/**
 * With no photos on the phone, the hint opens the camera instead.
 */
class BannerItemClickListener implements View.OnClickListener {

    final ActivityUploadIcon activity;

    BannerItemClickListener(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(UploadIconHelper.createCaptureIntent(activity), UploadIconHelper.REQUEST_CAPTURE);
    }
}
