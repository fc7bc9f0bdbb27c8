/*
 * Acts on the install dialog's answer. obj1 is the yes/no Boolean and obj2 is the asset file name.
 * Yes installs that file from assets. No posts app message 615 for "alipay.apk", or 603 for any
 * other file.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * Handles the install dialog result.
 */
class DialogEventListener implements ListenerDialogEvent {

    final ActivityOnlineBase base;

    DialogEventListener(ActivityOnlineBase base) {
        this.base = base;
    }

    @Override
    public void onEvent(int event, Object obj1, Object obj2, int position) {
        Boolean doInstall = (Boolean) obj1;
        // If either value is null there is no answer to act on, so the event is ignored.
        if (obj2 == null || doInstall == null) {
            return;
        }
        String fileName = (String) obj2;
        if (doInstall) {
            base.installFromAssets((String) obj2);
        } else {
            if (fileName.equals("alipay.apk")) {
                APP.sendEmptyMessage(615);
            } else {
                APP.sendEmptyMessage(603);
            }
        }
    }
}
