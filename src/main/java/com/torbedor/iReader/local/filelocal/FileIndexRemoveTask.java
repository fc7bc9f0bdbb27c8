/*
 * Applies a finished file-index removal on the handler thread. It removes each item from the index
 * adapter, refreshes it, then shows either the empty text or the list depending on the activity's
 * fileIndexBooks. It matches the delete task without the dialog, toast and activity notification.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.local.fileindex.FileIndexBook;

import java.util.ArrayList;

class FileIndexRemoveTask implements Runnable {
    final FileIndexRemoveCallback owner;
    final ArrayList items;
    final int position;

    FileIndexRemoveTask(FileIndexRemoveCallback fileIndexRemoveCallback, ArrayList arrayList, int i) {
        this.owner = fileIndexRemoveCallback;
        this.items = arrayList;
        this.position = i;
    }

    public void run() {
        if (this.items != null && this.items.size() > 0) {
            for (FileIndexBook delete : (ArrayList<FileIndexBook>) this.items) {
                this.owner.activity.fileIndexAdapter.removeItem(delete);
            }
        }
        this.owner.activity.fileIndexAdapter.removeSelectedCount(this.position);
        this.owner.activity.fileIndexAdapter.notifyDataSetChanged();
        // A null or empty fileIndexBooks shows the empty text and hides the list. INVISIBLE keeps
        // the list's layout space.
        if (this.owner.activity.fileIndexBooks == null || this.owner.activity.fileIndexBooks.size() == 0) {
            this.owner.activity.emptyText.setVisibility(View.VISIBLE);
            this.owner.activity.fileIndexList.setVisibility(View.INVISIBLE);
        } else {
            this.owner.activity.emptyText.setVisibility(View.INVISIBLE);
            this.owner.activity.fileIndexList.setVisibility(View.VISIBLE);
        }
    }
}
