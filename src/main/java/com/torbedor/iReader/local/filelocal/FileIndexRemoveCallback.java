/*
 * File-index remove callback whose onFinish posts FileIndexRemoveTask to the activity's handler.
 * onStart is empty, so no hint dialog is opened and none needs closing.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

import java.util.ArrayList;

class FileIndexRemoveCallback implements FileIndexManager.DeleteCallback {
    final ActivityLocalBook activity;

    FileIndexRemoveCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteComplete(ArrayList<FileIndexBook> arrayList, int i) {
        this.activity.mHandler.post(new FileIndexRemoveTask(this, arrayList, i));
    }

    @Override
    public void onDeleteStart() {
    }
}
