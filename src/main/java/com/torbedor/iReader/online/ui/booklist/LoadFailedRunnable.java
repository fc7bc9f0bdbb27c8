/*
 * After a failed book-list request, clears the dialog's loading flag so a later load can run, then
 * lets the dialog show its failure state.
 */
package com.torbedor.iReader.online.ui.booklist;

class LoadFailedRunnable implements Runnable {

    LoadFailedRunnable(LoadBookListsCallback loadBookListsCallback) {
        this.owner = loadBookListsCallback;
    }

    public void run() {
        owner.dialog.loading = false;
        owner.dialog.showLoadError();
    }

    final LoadBookListsCallback owner;
}
