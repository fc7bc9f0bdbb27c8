/*
 * Applies the confirmed title and content on the UI thread, and only then clears isUpdating.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class UpdateSuccessTask implements Runnable {

    final BookListUpdateListener listener;

    UpdateSuccessTask(BookListUpdateListener inListener) {
        listener = inListener;
    }

    @Override
    public void run() {
        listener.activity.updateBookListInfo(listener.title, listener.content);
        listener.activity.isUpdating = false;
    }
}
