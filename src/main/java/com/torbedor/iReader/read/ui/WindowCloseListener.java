/*
 * On any window close, whatever its id, drops the activity's bookMenuHelper and clears the chapter
 * download manager's listener; openings do nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

import download.ChapDownloadListener;
import download.ChapDownloadManager;

class WindowCloseListener implements ListenerWindowStatus {

    final Activity_BookBrowser_TXT activity;

    WindowCloseListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        activity.bookMenuHelper = null;
        // The cast gives the null argument the ChapDownloadListener type for setListener.
        ChapDownloadManager.getInstance().setListener((ChapDownloadListener) null);
    }
}
