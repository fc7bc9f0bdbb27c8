/*
 * Runs on the application handler after an uninstall attempt. It hides the progress dialog, sends
 * the download task to the UI, and for plugin type 1 sets is_unstall_pdf to true.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadCompleteHandler;

class PostUninstallRunnable implements Runnable {
    final PluginUninstallThread uninstallThread;

    PostUninstallRunnable(PluginUninstallThread pluginUninstallThread) {
        this.uninstallThread = pluginUninstallThread;
    }

    @Override
    public void run() {
        APP.hideProgressDialog();
        DownloadCompleteHandler.sendToUi(this.uninstallThread.downloadTask);
        // The flag is set whether the uninstall succeeded or not.
        if (this.uninstallThread.plugin.getType() == 1) {
            SPHelper.getInstance().setBoolean("is_unstall_pdf", true);
        }
    }
}
