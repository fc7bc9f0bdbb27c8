/*
 * Reports an add-book error. With a callback, it passes on the code and message and leaves the
 * pending books untouched; without one, it only clears the activity's pending books.
 */
package com.torbedor.iReader.online.ui.booklist;

class InvokeCallbackRunnable implements Runnable {

    InvokeCallbackRunnable(AddBookCallback addBookCallback, int code, String message) {
        this.owner = addBookCallback;
        this.code = code;
        this.message = message;
    }

    public void run() {
        if (owner.callback != null)
            owner.callback.onFailure(code, message);
        else
            owner.activity.pendingBooks.clear();
    }

    final AddBookCallback owner;
    final int code;
    final String message;
}
