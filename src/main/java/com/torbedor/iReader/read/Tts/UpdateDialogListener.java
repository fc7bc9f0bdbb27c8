/*
 * Handles the answer to the optional plugin update dialog. The positive choice records a download
 * event and opens the download page. The other choice goes on loading the current plugin, and a
 * dismissal does nothing.
 */
package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

class UpdateDialogListener implements ListenerDialogEvent {
    final TtsController controller;

    UpdateDialogListener(TtsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onEvent(int eventType, Object msg, Object data, int rbid) {
        if (eventType != EVENT_CANCEL) {
            // msg is the chosen button as a Boolean.
            if ((Boolean) msg) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pos", String.valueOf(1));
                map.put("bid", String.valueOf(controller.bookInfo.getBookItem().mBookID));
                BEvent.event("bkmu1301", map);
                controller.downloadPlugin();
            } else {
                // Declining the update still loads the plugin, and that load creates the player
                // when it succeeds.
                controller.loadPlugin();
            }
        }
    }
}
