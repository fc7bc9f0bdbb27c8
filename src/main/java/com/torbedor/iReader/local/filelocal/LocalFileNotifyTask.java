/*
 * Sends a data-changed notice to the local-book adapter on the handler thread, and does nothing
 * when the adapter is null.
 */
package com.torbedor.iReader.local.filelocal;

class LocalFileNotifyTask implements Runnable {
    final LocalFileNotifyCallback owner;

    LocalFileNotifyTask(LocalFileNotifyCallback localFileNotifyCallback) {
        this.owner = localFileNotifyCallback;
    }

    public void run() {
        if (this.owner.activity.localBookAdapter != null) {
            this.owner.activity.localBookAdapter.notifyDataSetChanged();
        }
    }
}
