/*
 * Applies a finished local-file deletion on the handler thread. Each deleted file is removed from
 * the local adapter, the hint is closed, a toast is shown, the adapter is refreshed and the
 * activity is told which items went.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

class LocalFileDeleteTask implements Runnable {
    final LocalFileDeleteCallback owner;
    final ArrayList items;
    final int position;

    LocalFileDeleteTask(LocalFileDeleteCallback localFileDeleteCallback, ArrayList arrayList, int i) {
        this.owner = localFileDeleteCallback;
        this.items = arrayList;
        this.position = i;
    }

    public void run() {
        // A null or empty input skips only the removals. Unlike the file-index task, this one
        // toggles no empty-state view.
        if (this.items != null && this.items.size() > 0) {
            for (LocalBookFile delete : (ArrayList<LocalBookFile>) this.items) {
                this.owner.activity.localBookAdapter.removeBook(delete);
            }
        }
        this.owner.activity.dismissHintDialog();
        APP.showToast(APP.getString(R.string.file_tip_delete));
        this.owner.activity.localBookAdapter.onItemsRemoved(this.position);
        this.owner.activity.localBookAdapter.notifyDataSetChanged();
        this.owner.activity.deleteLocalBooks(this.items);
    }
}
