package com.torbedor.iReader.tools;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * A dialog whose first button does one thing (onClick); the other buttons and cancel do nothing.
 */
public abstract class OnMenuItemClickListener implements ListenerDialogEvent {

    public abstract void onClick();

    @Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        if (msgType == EVENT_DEFAULT && which == 0) {
            onClick();
        }
    }
}
