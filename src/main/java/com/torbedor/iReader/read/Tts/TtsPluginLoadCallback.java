/*
 * Receives the result of loading the speech plugin for a TtsController. An installed plugin
 * becomes the player through createPlayer. A missing, unverified or unloadable plugin leads to the
 * download page, or to the install dialog when no download task exists yet. The progress dialog is
 * shown for the duration of the load.
 */
package com.torbedor.iReader.read.Tts;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.plugin.PluginLoadCallback;

import java.util.HashMap;

class TtsPluginLoadCallback implements PluginLoadCallback {
    final TtsController controller;
    
    TtsPluginLoadCallback(TtsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onNotInstalled() {
        // The download path doubles as the key for looking up an existing download task.
        String url = FileDownloadConfig.getDownloadPath("plugin_tts");
        // With a download already known, the install prompt is skipped and the download page opens
        // directly.
        if(DownloadManager.getInstance().getTask(url) != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pos", String.valueOf(1));
            map.put("bid", String.valueOf(controller.bookInfo.getBookItem().mBookID));
            BEvent.event("bkmu1301", map);
            controller.downloadPlugin();
        }
        else {
            controller.showInstallDialog();
        }
    }

    @Override
    public void onVerifyFailed() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pos", String.valueOf(1));
        map.put("bid", String.valueOf(controller.bookInfo.getBookItem().mBookID));
        BEvent.event("bkmu1301", map);
        controller.downloadPlugin();
    }

    @Override
    public void onLoadFailed() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pos", String.valueOf(1));
        map.put("bid", String.valueOf(controller.bookInfo.getBookItem().mBookID));
        BEvent.event("bkmu1301", map);
        controller.downloadPlugin();
    }

    @Override
    public void onLoaded(Class<?> mainClass) {
        // Uses the host that loadPlugin created, and shows a toast when no player could be built.
        if (!controller.createPlayer(controller.platform, mainClass)) {
            APP.showToast(R.string.tts_tip_init_tts_fail);
        }
    }

    @Override
    public void onStart() {
        APP.showProgressDialog(controller.getResString(R.string.tts_plg_init_progress));
    }

    @Override
    public void onHide() {
        APP.hideProgressDialog();
    }

}
