/*
 * After a failed book-list request, clears the host's loading flag so a later load can run, then
 * lets the host show its failure state.
 */
package com.torbedor.iReader.online.ui.booklist;

class LoadFailedRunnable implements Runnable {

    LoadFailedRunnable(LoadBookListsCallback loadBookListsCallback) {
        this.owner = loadBookListsCallback;
    }

    public void run() {
        owner.host.isLoading = false;
        owner.host.onLoadFailed();
    }

    final LoadBookListsCallback owner;
}
