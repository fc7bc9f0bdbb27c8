/*
 * Opens the full font dialog on the current activity once the main thread's message queue goes
 * idle. Returning false removes the handler after that single run.
 */
package com.torbedor.iReader.read.ui;

import android.os.MessageQueue;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;

class MoreFontsIdleHandler implements MessageQueue.IdleHandler {

    final ReadSettingWindowListener parent;

    MoreFontsIdleHandler(ReadSettingWindowListener master) {
        parent = master;
    }

    @Override
    public boolean queueIdle() {
        ActivityLauncher.openAllFontDialog(APP.getCurrActivity(), null, 18);
        return false;
    }
}
