package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * Dictionary install dialog listener.
 */
class DictInstallDialogListener implements ListenerDialogEvent {

    final Activity_BookBrowser_TXT activity;

    DictInstallDialogListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventType, Object extra, Object data, int which) {
        // Event type 2 is ignored. Any other type expects extra to be a Boolean, and true opens
        // the dictionary plugin; a null or non-Boolean extra throws.
        switch (eventType) {
            case EVENT_CANCEL:
                break;
            default:
                if ((Boolean) extra) {
                    BEvent.event("instal_dict");
                    ActivityLauncher.openDictPlugin(activity);
                }
                break;
        }
    }
}
