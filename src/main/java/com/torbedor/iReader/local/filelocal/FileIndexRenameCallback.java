/*
 * Rename callback for file-index books. It first moves the recycled-book record from the old
 * filePath to the new string, skipping that step for a null book. It then asks the adapter, if one
 * exists, to rename its entry, and this happens even when the book is null.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

class FileIndexRenameCallback implements FileIndexManager.FileIndexRenameListener {
    final ActivityLocalBook activity;

    FileIndexRenameCallback(ActivityLocalBook activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileIndexBook fileIndexBook, String newPath) {
        if (!(fileIndexBook == null)) {
            this.activity.renameLocalBook(fileIndexBook.filePath, newPath);
        }
        if (this.activity.fileIndexAdapter != null) {
            this.activity.fileIndexAdapter.updateItemFile(fileIndexBook, newPath);
        }
    }
}
