/*
 * Cancel callback for the new download screen that stops its download task if there is one.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;

class DownloadNewCancelListener implements APP.CancelCallback {

    final ActivityCartoonDownloadNew downloadNew;

    DownloadNewCancelListener(ActivityCartoonDownloadNew downloadNew) {
        this.downloadNew = downloadNew;
    }

    @Override
    public void onCancel(Object obj) {
        // When downloadTask is null there is nothing to cancel, and the call returns quietly.
        if (downloadNew.downloadTask != null) {
            downloadNew.downloadTask.cancel();
        }
    }
}
