package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

final class WifiDownloadDialogListener implements ListenerDialogEvent {
    @Override
    public void onEvent(int which, Object obj, Object tag, int group) {
        switch (which) {
            case ListenerDialogEvent.EVENT_CANCEL:
                break;

            default:
                boolean isDownload = (Boolean) obj;
                if (isDownload) {
                    ApkDownloadManager.downloadByPath((String) tag);
                }
                break;
        }
    }
}
