/*
 * Shows the loading indicator and starts loading the chapter list for this cartoon. Results arrive
 * through the screen's downloadCallback.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonDownloadTask;

class DownloadAllClickListener implements View.OnClickListener {

    final ActivityCartoonChapters chapters;

    DownloadAllClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void onClick(View view) {
        chapters.showLoading();
        CartoonDownloadTask downloadTask = new CartoonDownloadTask(new CartoonDownloadTask.ChapterListLoadParams(true, false, chapters.cartoonId));
        // The callback is attached before start is called, and the load flags true and false go
        // into ChapterListLoadParams as given.
        downloadTask.setCallback(chapters.downloadCallback);
        downloadTask.start();
    }

}
