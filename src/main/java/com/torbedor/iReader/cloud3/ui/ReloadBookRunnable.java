/*
 * Refreshes one book's state in ActivityCloud, passing its file path and false to updateBookState;
 * BookInfoHttpListener posts it after queuing the download.
 */
package com.torbedor.iReader.cloud3.ui;

class ReloadBookRunnable implements Runnable {
    final BookInfoHttpListener parent;
    ReloadBookRunnable(BookInfoHttpListener text) {
        this.parent = text;
    }
    @Override
    public void run() {
        parent.activity.updateBookState(parent.item.getFilePath(), false);
    }
}
