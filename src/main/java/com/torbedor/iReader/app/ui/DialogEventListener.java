/*
 * A dialog event listener that exits the whole application on every event, whatever the type,
 * extra, data or button.
 */
package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class DialogEventListener implements ListenerDialogEvent {

    final ActivityBase activity;

    DialogEventListener(ActivityBase activity) {
        this.activity = activity;
    }

    public void onEvent(int msgType, Object extra, Object data, int which) {
        APP.exitApp();
    }

}
