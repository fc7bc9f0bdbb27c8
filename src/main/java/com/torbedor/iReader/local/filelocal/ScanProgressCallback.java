/*
 * The index-scan counterpart of ScanResultCallback2. When scan progress delivers indexed files, it
 * marks matching entries in the activity's local book list as added and imports every indexed
 * file. It then posts LocalBookRefreshTask with the count. When a scan starts, it posts
 * ShowAddBookTipTask.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

class ScanProgressCallback implements FileIndexManager.ScanCallback {
    final ActivityLocalBook activity;

    ScanProgressCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onScanComplete(ArrayList<FileIndexBook> fileIndexBooks, int importedCount) {
        // If either list is null, nothing is marked or imported, though the refresh task is still
        // posted.
        if (fileIndexBooks != null && activity.localBooks != null) {
            for (FileIndexBook fileIndexBook : fileIndexBooks) {
                // Mark the matching local file as already added
                for (LocalBookFile localBook : activity.localBooks) {
                    // Only existing, non-directory local entries with a path can match. The import
                    // below runs for every indexed file, whether matched or not.
                    if (!localBook.isNew() && !localBook.isDirectory() && localBook.getPath() != null) {
                        String path = fileIndexBook.filePath;
                        if (localBook.getPath().equals(path)) {
                            localBook.checked = true;
                            localBook.isNew = false;
                            // The first match wins, so later local entries with the same path stay
                            // unmarked.
                            break;
                        }
                    }
                }
                activity.importSingleFileIndexBook(fileIndexBook);
            }
        }
        activity.mHandler.post(new LocalBookRefreshTask(this, importedCount));
    }

    @Override
    public void onScanStart() {
        activity.mHandler.post(new ShowAddBookTipTask(this));
    }
}
