/*
 * Answers every dialog event by exiting the app through APP.exitApp, whatever the message type,
 * extra data or pressed button.
 */
package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class DefaultDialogListener implements ListenerDialogEvent {
    final FragmentActivityBase activity;

    DefaultDialogListener(FragmentActivityBase pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        APP.exitApp();
    }
}
