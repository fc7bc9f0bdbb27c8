/*
 * Dialog callback for confirming a download. When confirmed, it queues a chapter download task for
 * the given text and closes the reader. Cancel events and a false extra do nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import download.ChapDownloadManager;

class ConfirmDialogListener implements ListenerDialogEvent {
    final Activity_BookBrowser_TXT activity;
    final String text;

    ConfirmDialogListener(Activity_BookBrowser_TXT activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        if (msgType == EVENT_CANCEL) return;
        // For any event other than cancel, extra must be a Boolean or the cast fails.
        if (((Boolean) extra).booleanValue()) {
            ChapDownloadManager.getInstance().addTask(this.text);
            this.activity.closeReader();
        }
    }
}
