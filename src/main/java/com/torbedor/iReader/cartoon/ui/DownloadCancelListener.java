package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;

class DownloadCancelListener implements APP.CancelCallback {

    final ActivityCartoonDownload download;

    DownloadCancelListener(ActivityCartoonDownload download) {
        this.download = download;
    }

    @Override
    public void onCancel(Object obj) {
        // downloadTask is null until a load starts. Cancelling then does nothing.
        if (download.downloadTask != null) {
            download.downloadTask.cancel();
        }
    }
}
