/*
 * Delete callback for the file index that posts both events to the activity's handler, so the UI
 * work runs on that handler's thread. onStart shows the delete hint and onFinish applies the
 * removal through FileIndexDeleteTask.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

import java.util.ArrayList;

class FileIndexDeleteCallback implements FileIndexManager.DeleteCallback {
    final ActivityLocalBook activity;

    FileIndexDeleteCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteComplete(ArrayList<FileIndexBook> arrayList, int i) {
        this.activity.mHandler.post(new FileIndexDeleteTask(this, arrayList, i));
    }

    @Override
    public void onDeleteStart() {
        this.activity.mHandler.post(new ShowFileIndexDeleteTipTask(this));
    }
}
