/*
 * Applies a finished file-index deletion on the handler thread. It removes each deleted book from
 * the adapter, closes the hint, shows a toast, refreshes the list, switches between the empty text
 * and the list, and finally reports the deleted items to the activity.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.fileindex.FileIndexBook;

import java.util.ArrayList;

class FileIndexDeleteTask implements Runnable {
    final FileIndexDeleteCallback owner;
    final ArrayList items;
    final int position;

    FileIndexDeleteTask(FileIndexDeleteCallback fileIndexDeleteCallback, ArrayList arrayList, int i) {
        this.owner = fileIndexDeleteCallback;
        this.items = arrayList;
        this.position = i;
    }

    public void run() {
        // A null or empty list only skips the removals. The dialog, toast, refresh and callback
        // still run.
        if (this.items != null && this.items.size() > 0) {
            for (FileIndexBook delete : (ArrayList<FileIndexBook>) this.items) {
                this.owner.activity.fileIndexAdapter.removeItem(delete);
            }
        }
        this.owner.activity.dismissHintDialog();
        APP.showToast(APP.getString(R.string.file_tip_delete));
        this.owner.activity.fileIndexAdapter.removeSelectedCount(this.position);
        this.owner.activity.fileIndexAdapter.notifyDataSetChanged();
        // Emptiness is judged from the activity's fileIndexBooks after the removals. A null list
        // counts as empty, so the empty text is shown and the list is hidden.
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
