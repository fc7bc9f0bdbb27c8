package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.Slide.SlideInfo;
import com.torbedor.iReader.Slide.SlidePlugin;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class PluginUpdateDialogListener implements ListenerDialogEvent {
    final SlideInfo skinInfo;
    final String pluginName;
    final ActivityPluginMain activity;

    PluginUpdateDialogListener(ActivityPluginMain activity, SlideInfo skinInfo, String pluginName) {
        this.activity = activity;
        this.skinInfo = skinInfo;
        this.pluginName = pluginName;
    }

    @Override
    public void onEvent(int eventID, Object extra, Object data, int messageID) {
        // Event 2 is ignored. Otherwise extra must be a Boolean, and only true removes the skin
        // task and then starts a download under pluginName, in that order.
        if (eventID != ListenerDialogEvent.EVENT_CANCEL && (boolean) ((Boolean) extra) == true) {
            this.activity.addDownloadTask((SlidePlugin) this.skinInfo);
            DownloadManager.getInstance().startTask(this.pluginName);
        }
    }

}
