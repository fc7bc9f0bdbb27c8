/*
 * Drops the owning activity's pending books, then reports success to the callback if one was
 * supplied; with no callback, only the clearing happens.
 */
package com.torbedor.iReader.online.ui.booklist;

class ClearAndNotifyRunnable implements Runnable {

    ClearAndNotifyRunnable(AddBookCallback addBookCallback) {
        this.owner = addBookCallback;
    }

    public void run() {
        owner.activity.pendingBooks.clear();
        if (owner.callback != null)
            owner.callback.onSuccess();
    }

    final AddBookCallback owner;
}
