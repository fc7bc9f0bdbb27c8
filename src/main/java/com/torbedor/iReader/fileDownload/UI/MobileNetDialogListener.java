package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class MobileNetDialogListener implements ListenerDialogEvent {
    final PluginButtonClickListener parent;

    MobileNetDialogListener(PluginButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onEvent(int eventID, Object extra, Object data, int messageID) {
        // Event 2 is ignored. Only a true extra starts the download that the mobile-network
        // prompt held back.
        if (eventID != ListenerDialogEvent.EVENT_CANCEL && (boolean) ((Boolean) extra) == true) {
            this.parent.holder.startDownload();
        }
    }

}
