package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;

/**
 * Hides the navigation bar of the web-page reader once its menu has closed.
 */
class SavedStateCreator implements Runnable {
    final Activity_BookBrowser_HTML activity;

    SavedStateCreator(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemBarUtil.closeNavigationBar(activity);
    }
}
