/*
 * Applies a finished local-file removal on the handler thread. It drops each item from the local
 * adapter, passes the position to onItemsRemoved and refreshes the list, with no dialog, toast or
 * activity notification.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

class LocalFileRemoveTask implements Runnable {
    final LocalFileRemoveCallback owner;
    final ArrayList items;
    final int position;

    LocalFileRemoveTask(LocalFileRemoveCallback localFileRemoveCallback, ArrayList arrayList, int i) {
        this.owner = localFileRemoveCallback;
        this.items = arrayList;
        this.position = i;
    }

    public void run() {
        if (this.items != null && this.items.size() > 0) {
            for (LocalBookFile delete : (ArrayList<LocalBookFile>) this.items) {
                this.owner.activity.localBookAdapter.removeBook(delete);
            }
        }
        this.owner.activity.localBookAdapter.onItemsRemoved(this.position);
        this.owner.activity.localBookAdapter.notifyDataSetChanged();
    }
}
