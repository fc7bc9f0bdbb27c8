/*
 * Hides the system navigation bar whenever a window closes in the HTML reader, whatever its id;
 * openings do nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class HtmlNavBarCloseListener implements ListenerWindowStatus {

    final Activity_BookBrowser_HTML activity;

    HtmlNavBarCloseListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        SystemBarUtil.closeNavigationBar(activity);
    }
}
