/*
 * Starts the download of the pluginwebdiff_pdf plugin when the PDF download dialog shown on an
 * ActivityBase host is confirmed.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class PluginDownloadListener implements ListenerDialogEvent {
    final LocalBookOpener manager;

    PluginDownloadListener(LocalBookOpener opener) {
        manager = opener;
    }

    public void onEvent(int btnType, Object data, Object extra, int position) {
        // Acts only for button type 1 with data true. The download activity is opened on
        // APP.getCurrActivity() with a one-element array holding the plugin's download path from
        // FileDownloadConfig.
        if (btnType == ListenerDialogEvent.EVENT_DEFAULT) {
            if ((Boolean) data) {
                String[] urls = {FileDownloadConfig.getDownloadPath("pluginwebdiff_pdf")};
                ActivityLauncher.openDownloadActivity(APP.getCurrActivity(), urls);
            }
        }
    }
}
