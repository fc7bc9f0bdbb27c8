/*
 * Handles the answer to the speech plugin install dialog. Any answer except a dismissal records a
 * button-press event. The positive choice also logs a download event with the book ID and opens
 * the plugin download page through the controller.
 */
package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

class DownloadDialogListener implements ListenerDialogEvent {
    final TtsController controller;
    
    DownloadDialogListener(TtsController controller) {
        super();
        this.controller = controller;
    }
    
    @Override
    public void onEvent(int eventType, Object msg, Object data, int rbid) {
        // A dismissed dialog records nothing and starts no download.
        if (eventType != EVENT_CANCEL) {
            // msg carries the chosen button as a Boolean, and true takes the download branch.
            if ((Boolean) msg) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pos", String.valueOf(1));
                map.put("bid", String.valueOf(controller.bookInfo.getBookItem().mBookID));
                BEvent.event("bkmu1301", map);
                // Opens the plugin page for the plugin's download path.
                controller.downloadPlugin();
                BEvent.gaEvent("Activity_BookBrowser_TXT", "button_press", "TTSread_click_download",
                        null);

            } else {
                BEvent.gaEvent("Activity_BookBrowser_TXT", "button_press", "TTSread_click_cancel",
                        null);
            }
        }
    }
}
