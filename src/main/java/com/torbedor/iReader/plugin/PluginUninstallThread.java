/*
 * Background thread that uninstalls a plugin and removes its download task on success. In every
 * case it then clears the installer's uninstall marker and posts PostUninstallRunnable to the
 * application handler.
 */
package com.torbedor.iReader.plugin;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;

import logging.ErrorLogger;

class PluginUninstallThread extends Thread {
    final DownloadInfo downloadTask;
    final AbsPlugin plugin;
    final PluginInstaller installer;

    PluginUninstallThread(PluginInstaller mPluginInstaller, AbsPlugin absPlugin, DownloadInfo downloadInfo) {
        this.installer = mPluginInstaller;
        this.plugin = absPlugin;
        this.downloadTask = downloadInfo;
    }

    @Override
    public void run() {
        // The download task is removed only on success. Failure, including an exception, shows a
        // toast.
        try {
            if (this.plugin.uninstall()) {
                String downloadpath = FileDownloadConfig.getDownloadPath(this.plugin.mPluginId);
                DownloadManager.getInstance().removeTask(downloadpath, true);
            } else {
                APP.showToast(APP.getString(R.string.uninstall_failed));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            APP.showToast(APP.getString(R.string.uninstall_failed));
        } finally {
            // The key is the plugin id plus "uninstall", so it differs from the install key.
            // Removal takes the same PluginInstaller class lock that PluginInstallThread uses.
            synchronized (PluginInstaller.class) {
                this.installer.mInstallingTasks.remove(this.plugin.mPluginId + "uninstall");
            }
            // Posted from the finally block, so the progress dialog is hidden and the UI is
            // updated after a failure too.
            IreaderApplication.getInstance().getHandler().post(new PostUninstallRunnable(this));
        }
    }
}
