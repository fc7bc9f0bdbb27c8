/*
 * Closes the held activity's system navigation bar through SystemBarUtil each time it runs.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;

/**
 * Hides the navigation bar.
 */
class NavigationBarHider implements Runnable {

    final Activity_BookBrowser_TXT activity;

    NavigationBarHider(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemBarUtil.closeNavigationBar(activity);
    }
}
