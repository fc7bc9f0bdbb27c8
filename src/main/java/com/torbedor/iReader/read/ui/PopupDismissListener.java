/*
 * Clears the activity's contextPanel field when the player stops; the start callback does nothing.
 */
package com.torbedor.iReader.read.ui;

/**
 * Dismiss handler for the context panel player view.
 */
class PopupDismissListener implements AudioPlayController.PlayerCallback {

    final Activity_BookBrowser_TXT activity;

    PopupDismissListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.contextPanel = null;
    }
}
