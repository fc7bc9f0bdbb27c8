package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * The network-error dialog's buttons: the first opens the mobile network settings, the second the
 * Wi-Fi settings; cancel does nothing.
 */
class ActionListener implements ListenerDialogEvent {
    final ActivityBase activity;

    ActionListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        if (msgType != EVENT_DEFAULT) {
            return;
        }
        if (which == 0) {
            activity.openWirelessSettings();
        } else if (which == 1) {
            activity.openWifiSettings();
        }
    }
}
