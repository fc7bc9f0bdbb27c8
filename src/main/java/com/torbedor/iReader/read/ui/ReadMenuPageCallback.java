/*
 * Relays native page-division progress to the read menu bar. Each change passes its value straight
 * through, the end refreshes with 99 just as onNavigationSuccess does, and the start does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

class ReadMenuPageCallback implements JNIDividePageCallback {

    final Activity_BookBrowser_TXT activity;
    final ReadMenu_Bar menuBar;

    ReadMenuPageCallback(Activity_BookBrowser_TXT participant, ReadMenu_Bar bar) {
        this.activity = participant;
        this.menuBar = bar;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
        menuBar.refreshProgress(99);
    }

    @Override
    public void onChange(int progress) {
        menuBar.refreshProgress(progress);
    }
}
