/*
 * Maps the network-check answers of the download screen to pausing or resuming this book's
 * downloads in CartoonDownloadManager.
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadManager;

class DownloadStateListener implements CartoonSelectionHelper.NetCheckCallback {

    final ActivityCartoonDownload download;

    DownloadStateListener(ActivityCartoonDownload download) {
        this.download = download;
    }

    @Override
    public void onCancel() {
        // Cancel, no-network and prompting all pause the download. Only confirm resumes it, and
        // download-now does nothing.
        CartoonDownloadManager.getInstance().pauseDownload(download.bookId);
    }

    @Override
    public void onConfirm() {
        CartoonDownloadManager.getInstance().resumeDownload(download.bookId);
    }

    @Override
    public void onDownloadNow() {
    }

    @Override
    public void onNoNetwork() {
        CartoonDownloadManager.getInstance().pauseDownload(download.bookId);
    }

    @Override
    public void onPrompting() {
        CartoonDownloadManager.getInstance().pauseDownload(download.bookId);
    }
}
