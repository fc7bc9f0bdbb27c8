/*
 * When the quick search window closes, removes search highlighting from the layout and redraws the
 * page; other windows and open events are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadQuick;

/**
 * Window status listener for the quick search panel.
 */
class QuickWindowStatusListener implements ListenerWindowStatus {

    final Activity_BookBrowser_TXT activity;
    final WindowReadQuick quickWindow;

    QuickWindowStatusListener(Activity_BookBrowser_TXT activity,
                              WindowReadQuick quickWindow) {
        this.activity = activity;
        this.quickWindow = quickWindow;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        if (quickWindow.getId() == id) {
            activity.layoutCore.exitSearchHighlight();
            // The refresh comes after the highlight is cleared, so the redrawn page no longer
            // shows the search marks.
            activity.layoutCore.onRefreshPage(true);
        }
    }
}
