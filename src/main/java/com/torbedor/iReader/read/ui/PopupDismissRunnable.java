package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.WindowUtil;

/**
 * Closes the reader's popups and draws the page again.
 */
class PopupDismissRunnable implements Runnable {
    final Activity_BookBrowser_TXT activity;

    PopupDismissRunnable(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_THREE);
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_HIGHLIGHT);
        if (activity.layoutCore != null) {
            activity.layoutCore.onRefreshPage(false);
        }
    }
}
