/*
 * Handles the PDF download dialog when it is shown on a ProxyFragmentActivity host, the same way
 * PluginDownloadListener handles an ActivityBase host: confirming starts the pluginwebdiff_pdf
 * download.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class PluginDownloadListenerAlt implements ListenerDialogEvent {
    final LocalBookOpener manager;

    PluginDownloadListenerAlt(LocalBookOpener opener) {
        manager = opener;
    }

    public void onEvent(int btnType, Object data, Object extra, int position) {
        // Acts only for button type 1 with data true, passing a single download path to
        // openDownloadActivity on APP.getCurrActivity().
        if (btnType == ListenerDialogEvent.EVENT_DEFAULT) {
            if ((Boolean) data) {
                String[] urls = {FileDownloadConfig.getDownloadPath("pluginwebdiff_pdf")};
                ActivityLauncher.openDownloadActivity(APP.getCurrActivity(), urls);
            }
        }
    }
}
