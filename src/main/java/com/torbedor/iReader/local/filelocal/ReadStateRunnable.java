/*
 * Marks folder-list books as checked and not new when their path matches a FileIndexBook in the
 * batch. It then refreshes the selected count on the index adapter and the read state on the
 * folder adapter.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexBook;

import java.util.ArrayList;

import app.bookmodel.LocalBookFile;

class ReadStateRunnable implements Runnable {
    final ActivityLocalBook.SearchDialogCallback owner;
    final ArrayList items;

    ReadStateRunnable(ActivityLocalBook.SearchDialogCallback ownerRef, ArrayList itemList) {
        this.owner = ownerRef;
        this.items = itemList;
    }

    @Override
    public void run() {
        // Matching runs only when both fileIndexBooks and localBooks are non-null; the loop walks
        // localBooks.
        if (this.items != null && this.owner.activity.fileIndexBooks != null && this.owner.activity.localBooks != null) {
            for (FileIndexBook fileBook : (ArrayList<FileIndexBook>) this.items) {
                for (LocalBookFile localFile : this.owner.activity.localBooks) {
                    // Headers, directories and null paths are skipped, and paths must match
                    // exactly; the break stops at the first match, so a later row with the same
                    // path stays unmarked.
                    if (!localFile.isHeader() && !localFile.isDirectory() && localFile.getPath() != null && localFile.getPath().equals(fileBook.filePath)) {
                        localFile.checked = true;
                        localFile.isNew = false;
                        break;
                    }
                }
            }
        }

        // Both adapter refreshes run even when the matching step was skipped.
        if (this.owner.activity.fileIndexAdapter != null) {
            this.owner.activity.fileIndexAdapter.updateSelectedCount();
        }

        if (this.owner.activity.localBookAdapter != null) {
            this.owner.activity.localBookAdapter.refreshReadState();
        }
    }
}
