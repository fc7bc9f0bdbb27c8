/*
 * Clears the activity's htmlPanel field when the panel closes; open and show events are ignored.
 */
package com.torbedor.iReader.read.ui;

/**
 * HTML panel state listener — clears htmlPanel reference on close.
 */
class PanelStateListener implements PanelStateCallback {

    final Activity_BookBrowser_TXT activity;

    PanelStateListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onClosed() {
        // htmlPanel stays null until something assigns a new panel.
        activity.htmlPanel = null;
    }
}
