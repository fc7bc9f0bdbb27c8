/*
 * Cleans up highlight state when the one highlight window it was built for closes, and does
 * nothing when a window opens.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

/**
 * Window status listener for highlight window — cleans up on close.
 */
class HighlightWindowStatusListener implements ListenerWindowStatus {

    final Activity_BookBrowser_TXT activity;
    final WindowReadHighlight highlightWindow;
    /**
     * Set at construction; when false, closing the window leaves the highlighter and layout state
     * as they are.
     */
    final boolean wasSelected;

    HighlightWindowStatusListener(Activity_BookBrowser_TXT activity,
                                   WindowReadHighlight window, boolean wasSelected) {
        this.activity = activity;
        this.highlightWindow = window;
        this.wasSelected = wasSelected;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        // Close events for other windows are ignored by comparing ids.
        if (id != highlightWindow.getId()) {
            return;
        }
        if (wasSelected) {
            // The highlighter's picture is cleared before layoutCore is told to leave highlight
            // mode.
            activity.highLighter.clearPicture();
            activity.layoutCore.exitHighlight();
        }
    }
}
