/*
 * Prepares the text-to-speech plugin and reports to a PluginLoadCallback by posting notifier
 * runnables to the application handler. It first looks up the download task for the plugin's
 * download URL. If that task exists with a status other than 0, 3 or 4, it reports only
 * onNotInstalled. Otherwise, when the host is not ready, it checks that the plugin is installed
 * and supported. It then loads the main class through the host context's class loader and reports
 * onLoaded.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.DownloadTask;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;

import logging.ErrorLogger;

class PluginTtsLoadRunnable implements Runnable {
    PluginLoadCallback callback = null;
    PluginHost pluginHost;
    PluginTTS tts;

    PluginTtsLoadRunnable(PluginTTS plugin, PluginLoadCallback loadCallback, PluginHost host) {
        this.tts = plugin;
        this.callback = loadCallback;
        this.pluginHost = host;
    }

    @Override
    public void run() {
        // Reset on each run and set true only on the not-ready path; TtsLoadedNotifier reads it to
        // decide whether onHide goes before onLoaded.
        this.tts.mLoaded = false;
        DownloadTask dt = null;
        if (!(this.tts.getPluginMeta() == null || this.tts.getPluginMeta().downloadUrl == null)) {
            dt = DownloadManager.getInstance().getTask(FileDownloadConfig.getDownloadPath(this.tts.getPluginMeta().downloadUrl));
        }
        // No task, or status 4, 0 or 3, lets loading go on; a task in status 1, for example, skips
        // straight to the final onNotInstalled report.
        if (dt == null || dt.downloadInfo.fileInfo.status == 4 || dt.downloadInfo.fileInfo.status == 0 || dt.downloadInfo.fileInfo.status == 3) {
            if (!this.pluginHost.isReady()) {
                this.tts.mLoaded = true;
                // Posted before the install check, so onStart comes before the onHide of whichever
                // outcome follows.
                IreaderApplication.getInstance().getHandler().post(new TtsStartNotifier(this));
                // If the plugin is installed but not supported, the callback gets onHide then
                // onVerifyFailed; if it is not installed, onHide then onNotInstalled. With no
                // callback, both cases end silently.
                if (this.tts.isInstall(0.0d, true)) {
                    if (!this.tts.checkSupported()) {
                        if (this.callback != null) {
                            IreaderApplication.getInstance().getHandler().post(new TtsErrorNotifier(this));
                            return;
                        }
                        return;
                    }
                } else if (this.callback != null) {
                    IreaderApplication.getInstance().getHandler().post(new TtsFailNotifier(this));
                    return;
                } else {
                    return;
                }
            }
            try {
                // When the host was already ready, the install and support checks are skipped and
                // the class is loaded directly.
                Class<?> cls = this.pluginHost.getAPPContext().getClassLoader().loadClass(this.tts.getPluginMeta().mainClassName);
                if (this.callback != null) {
                    IreaderApplication.getInstance().getHandler().post(new TtsLoadedNotifier(this, cls));
                    return;
                }
                return;
            } catch (ClassNotFoundException cnte) {
                ErrorLogger.logError(cnte);
                if (this.callback != null) {
                    IreaderApplication.getInstance().getHandler().post(new PluginTtsRunnable(this));
                    return;
                }
                return;
            }
        }
        if (this.callback != null) {
            IreaderApplication.getInstance().getHandler().post(new TtsReadyNotifier(this));
        }
    }
}
