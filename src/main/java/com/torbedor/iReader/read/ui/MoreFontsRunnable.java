/*
 * Logs a more_fonts event and opens the full font activity from the reading activity.
 * ReadSettingWindowListener posts it 300 ms after closing the second-level window.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class MoreFontsRunnable implements Runnable {

    final ReadSettingWindowListener parent;

    MoreFontsRunnable(ReadSettingWindowListener master) {
        parent = master;
    }

    @Override
    public void run() {
        BEvent.event("more_fonts", 2);
        ActivityLauncher.openAllFontActivity(parent.activity, null, 18);
    }
}
