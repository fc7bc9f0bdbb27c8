/*
 * Receives the list that the scanner loaded. Instead of touching views directly, it posts the list
 * to the activity's handler as a FileListUpdateTask, so the update runs on that handler's thread.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexScanner;

import java.util.ArrayList;

class FileListCallback implements FileIndexScanner.ResultCallback {
    final ActivityLocalBook activity;

    FileListCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesLoaded(ArrayList<FileIndexBook> fileIndexBooks) {
        activity.mHandler.post(new FileListUpdateTask(this, fileIndexBooks));
    }
}
