package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import download.ChapDownloadManager;

class ConfirmDialogListener implements ListenerDialogEvent {
    final Activity_BookBrowser_TXT activity;
    final String text;

    ConfirmDialogListener(Activity_BookBrowser_TXT activity, String paramString) {
        this.activity = activity;
        this.text = paramString;
    }

    @Override
    public void onEvent(int paramInt1, Object paramObject1, Object paramObject2, int paramInt2) {
        if (paramInt1 == 2) return;
        if (((Boolean) paramObject1).booleanValue()) {
            ChapDownloadManager.getInstance().addTask(this.text);
            this.activity.closeReader();
        }
    }
}
