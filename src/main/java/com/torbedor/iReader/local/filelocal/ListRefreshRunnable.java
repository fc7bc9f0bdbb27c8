/*
 * Removes a batch of FileIndexBook entries from the index adapter, refreshes the list, switches
 * between the empty text and the list, then passes the same batch to the activity's
 * removeFileIndexBooks.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.local.fileindex.FileIndexBook;

import java.util.ArrayList;

class ListRefreshRunnable implements Runnable {
    final ActivityLocalBook.SearchDialogCallback owner;
    final ArrayList items;

    ListRefreshRunnable(ActivityLocalBook.SearchDialogCallback ownerRef, ArrayList itemList) {
        this.owner = ownerRef;
        this.items = itemList;
    }

    @Override
    public void run() {
        if (this.items != null && this.items.size() > 0) {
            // The raw list is cast per element, so it must hold only FileIndexBook objects.
            for (FileIndexBook fileBook : (ArrayList<FileIndexBook>) this.items) {
                this.owner.activity.fileIndexAdapter.removeItem(fileBook);
            }
        }

        this.owner.activity.fileIndexAdapter.notifyDataSetChanged();
        // Visibility is decided from fileIndexBooks: a null or empty list shows emptyText and
        // hides the list with INVISIBLE, which keeps its layout space.
        if (this.owner.activity.fileIndexBooks == null || this.owner.activity.fileIndexBooks.size() == 0) {
            this.owner.activity.emptyText.setVisibility(View.VISIBLE);
            this.owner.activity.fileIndexList.setVisibility(View.INVISIBLE);
        } else {
            this.owner.activity.emptyText.setVisibility(View.INVISIBLE);
            this.owner.activity.fileIndexList.setVisibility(View.VISIBLE);
        }

        this.owner.activity.removeFileIndexBooks(this.items);
    }
}
