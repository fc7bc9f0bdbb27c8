/*
 * Handles the large-download confirmation dialog opened by startDownload: cancel does nothing, and
 * any other event starts the download at the file path in data when extra is Boolean true.
 */
package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

final class WifiDownloadDialogListener implements ListenerDialogEvent {
    @Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        switch (msgType) {
            case ListenerDialogEvent.EVENT_CANCEL:
                break;

            default:
                boolean isDownload = (Boolean) extra;
                if (isDownload) {
                    ApkDownloadManager.downloadByPath((String) data);
                }
                break;
        }
    }
}
