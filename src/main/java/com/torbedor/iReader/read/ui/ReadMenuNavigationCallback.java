/*
 * Forwards completion of a native navigation to the read menu bar, refreshing its progress display
 * with the fixed value 99.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

class ReadMenuNavigationCallback implements JNINavigationCallback {

    final Activity_BookBrowser_TXT activity;
    final ReadMenu_Bar menuBar;

    ReadMenuNavigationCallback(Activity_BookBrowser_TXT participant, ReadMenu_Bar bar) {
        this.activity = participant;
        this.menuBar = bar;
    }

    @Override
    public void onNavigationSuccess() {
        menuBar.refreshProgress(99);
    }
}
