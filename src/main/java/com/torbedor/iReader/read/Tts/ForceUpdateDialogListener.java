/*
 * Handles the answer to the forced plugin update dialog by opening the plugin download page when
 * the positive button is chosen, and doing nothing otherwise.
 */
package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class ForceUpdateDialogListener implements ListenerDialogEvent {
    final TtsController controller;

    ForceUpdateDialogListener(TtsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onEvent(int eventType, Object msg, Object data, int rbid) {
        if (eventType != EVENT_CANCEL) {
            if ((Boolean) msg) {
                controller.downloadPlugin();
            }
        }
    }

}
