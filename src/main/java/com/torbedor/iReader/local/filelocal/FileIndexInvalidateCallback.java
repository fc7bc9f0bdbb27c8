/*
 * Uses the rename listener only as a signal. The book and the new name are ignored, and an adapter
 * invalidation is posted to the activity's handler.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

class FileIndexInvalidateCallback implements FileIndexManager.FileIndexRenameListener {
    final ActivityLocalBook activity;

    FileIndexInvalidateCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileIndexBook fileIndexBook, String newPath) {
        this.activity.mHandler.post(new FileIndexInvalidateTask(this));
    }
}
