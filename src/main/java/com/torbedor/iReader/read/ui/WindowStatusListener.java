/*
 * Reacts to a reading window closing by restoring full-screen chrome on the host browser. Opening
 * a window does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowUtil;

class WindowStatusListener implements ListenerWindowStatus {

    final ShowReadMenuTask readerHost;

    WindowStatusListener(ShowReadMenuTask host) {
        readerHost = host;
    }

    @Override
    public void onOpened(int kind) {
    }

    @Override
    public void onClosed(int kind) {

        // When the read config turns off the system bar, its tint is disabled and the status bar
        // is hidden again after any window closes.
        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            SystemBarUtil.setSystemBarEnabled(readerHost.browser.systemBarTint, false);
            readerHost.browser.hideSystemStatusBar();
        }
        // The navigation bar is closed only if the window with ID_WINDOW_SECOND is not still
        // showing.
        if (!readerHost.browser.mControl.isShowing(WindowUtil.ID_WINDOW_SECOND)) {
            SystemBarUtil.closeNavigationBar(readerHost.browser);
        }
    }
}
