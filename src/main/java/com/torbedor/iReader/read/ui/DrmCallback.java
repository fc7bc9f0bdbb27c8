/*
 * Receives the DRM step's outcome: cancellation closes the reader with error 7 and posts message
 * 406, while a result goes to core.setMemTime before message 410 is posted.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.core.drm.DrmResultListener;

/**
 * DRM result callback — handles cancel/result.
 */
class DrmCallback implements DrmResultListener {

    final Activity_BookBrowser_TXT activity;

    DrmCallback(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.closeWithError(7);
        activity.mHandler.sendEmptyMessage(406);
    }

    @Override
    public void onResult(String result) {
        core.setMemTime(result);
        activity.mHandler.sendEmptyMessage(410);
    }
}
