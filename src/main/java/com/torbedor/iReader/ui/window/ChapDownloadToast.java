/*
 * Reports one chapter download result on the UI thread, through a toast and the chapter list's
 * download listener.
 */
package com.torbedor.iReader.ui.window;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import download.ChapDownloadTask;

class ChapDownloadToast implements Runnable {
    final ChapDownloadCallback callback;
    final boolean success;
    final ChapDownloadTask chapInfo;

    ChapDownloadToast(ChapDownloadCallback downloadCallback, boolean isSuccess,
            ChapDownloadTask task) {
        callback = downloadCallback;
        success = isSuccess;
        chapInfo = task;
    }
    @Override
    public void run() {
        // Results that arrive while any page other than index 0 is selected are ignored entirely,
        // failures included.
        if (callback.chapList.currentIndex == 0) {
            if (success) {
                APP.showToast(R.string.chap_download_success);
            }
            // The listener gets the book and chapter ids whether or not the download succeeded.
            if (callback.chapList.chapDownloadListener != null) {
                callback.chapList.chapDownloadListener.onChapDownloaded(chapInfo.bookId, chapInfo.chapterId);
            }
        }
    }
}
