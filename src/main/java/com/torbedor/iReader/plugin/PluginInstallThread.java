/*
 * Background thread that installs a plugin from its downloaded zip, updates the download task and
 * clears the installer's in-progress marker. A successful install sets the task status to 4 and
 * sends the task to the UI. A failed install or any exception hands the plugin and task to
 * PluginInstaller.finishInstall.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Slide.SlideConfigManager;
import com.torbedor.iReader.fileDownload.DownloadCompleteHandler;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.tools.FILE;

class PluginInstallThread extends Thread {
    final DownloadInfo downloadTask;
    final AbsPlugin plugin;
    final PluginInstaller installer;

    PluginInstallThread(PluginInstaller mPluginInstaller, DownloadInfo downloadTask, AbsPlugin absPlugin) {
        this.installer = mPluginInstaller;
        this.downloadTask = downloadTask;
        this.plugin = absPlugin;
    }

    @Override
    public void run() {
        try {
            if (FILE.isExist(PluginUtil.getZipPath(this.downloadTask.fileName))) {
                if (this.plugin.install()) {
                    this.downloadTask.fileInfo.status = 4;
                    // This condition holds only when getType() == 1; only that type stores its
                    // version under pdf_new_plug_version and runs the PDF update check.
                    if (this.plugin.getType() != 4 && this.plugin.getType() != 5 && this.plugin.getType() == 1) {
                        SPHelperTemp.getInstance().seFloat("pdf_new_plug_version", (float) this.plugin.getCurrVersion());
                        SlideConfigManager.getInstance().checkPdfUpdate();
                    }
                    DownloadCompleteHandler.sendToUi(this.downloadTask);
                } else {
                    this.installer.finishInstall(this.plugin, this.downloadTask);
                }
            } else if (!PluginUtil.isWebPlugin(this.downloadTask.fileName)) {
                this.installer.finishInstall(this.plugin, this.downloadTask);
            } else {
                // When the zip is missing for a web plugin, the download task is removed instead
                // of going through finishInstall.
                DownloadManager.getInstance().removeTask(this.downloadTask.getFilePath(), true);
            }
        } catch (Exception e) {
            this.installer.finishInstall(this.plugin, this.downloadTask);
        } finally {
            // The marker key is the plugin id plus "install", for example "plugin_dictinstall". It
            // is removed in every outcome, under the PluginInstaller class lock.
            synchronized (PluginInstaller.class) {
                this.installer.mInstallingTasks.remove(this.plugin.mPluginId + "install");
            }
        }
    }
}
