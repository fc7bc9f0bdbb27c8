package com.torbedor.iReader.uploadicon;

/**
 * When the cropped avatar has been uploaded (result 5), the picker closes with the edit screen's
 * result code.
 */
class BannerHandlerCallback implements ActivityUploadIconEdit.UploadListener {

    final ActivityUploadIcon activity;

    BannerHandlerCallback(ActivityUploadIcon activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(int result) {
        if (result == 5) {
            activity.setResult(ActivityUploadIconEdit.resultCode);
            activity.finish();
        }
    }
}
