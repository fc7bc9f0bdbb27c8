/*
 * Posts message 201 with the stored list when the dialog returns a true extra.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.ArrayList;

class DeleteDialogListener implements ListenerDialogEvent {

    private final ActivityCartoonDownloadNew activity;
    private final ArrayList list;

    DeleteDialogListener(ActivityCartoonDownloadNew activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        // The extra is cast to Boolean, so it must be a Boolean.
        if ((Boolean) extra) {
            APP.sendMessageWithObj(201, list);
        }
    }
}
