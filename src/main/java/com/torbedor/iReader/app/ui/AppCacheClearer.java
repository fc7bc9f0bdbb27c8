package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * The network-error dialog's buttons: the first opens the mobile network settings, the second the
 * Wi-Fi settings; cancel does nothing.
 */
class AppCacheClearer implements ListenerDialogEvent {
    final FragmentActivityBase activity;

    AppCacheClearer(FragmentActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        if (msgType != EVENT_DEFAULT) {
            return;
        }
        if (which == 0) {
            activity.onGotoSettingWireless();
        } else if (which == 1) {
            activity.onGotoSettingWifi();
        }
    }
}
