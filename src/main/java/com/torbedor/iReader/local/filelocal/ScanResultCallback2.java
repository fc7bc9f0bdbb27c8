/*
 * Listens to a LocalBookOpener run. When the run starts it posts the add-book tip. When it
 * finishes it marks indexed files that match the run's books as added, imports each qualifying
 * book, and then posts ScanDoneTask with the imported count.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

class ScanResultCallback2 implements LocalBookOpener.RemoveListener {
    final ActivityLocalBook activity;

    ScanResultCallback2(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onItem(LocalBookFile localBookFile) {
    }

    @Override
    public void onStart() {
        activity.mHandler.post(new ScanTipTask(this));
    }

    @Override
    public void onFinish(ArrayList<LocalBookFile> list, int importedCount) {
        // If either the indexed list or the result list is null, nothing is marked or imported,
        // but ScanDoneTask is still posted below.
        if (activity.fileIndexBooks != null && list != null) {
            for (LocalBookFile localBook : list) {
                // Only existing, non-directory entries with a path qualify, and each one is
                // imported even when no indexed file matches it.
                if (!localBook.isNew() && !localBook.isDirectory() && localBook.getPath() != null) {
                    // Mark the matching indexed file as already added
                    for (FileIndexBook fileIndexBook : activity.fileIndexBooks) {
                        String path = fileIndexBook.filePath;
                        if (!fileIndexBook.isDirectory() && path != null && localBook.getPath().equals(path)) {
                            fileIndexBook.imported = true;
                            fileIndexBook.selected = false;
                            // The first matching path wins, so a duplicate of the same path later
                            // in the indexed list stays unmarked.
                            break;
                        }
                    }
                    activity.importSingleLocalBook(localBook);
                }
            }
        }
        activity.mHandler.post(new ScanDoneTask(this, importedCount));
    }
}
