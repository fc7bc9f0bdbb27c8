/*
 * Restores the HTML reader's screen chrome when one of its windows closes. If the config hides the
 * system bar, the bar tint is disabled and immersive mode is cleared. Separately, the navigation
 * bar is closed unless the window ID_WINDOW_SECOND is still showing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowUtil;

class HtmlWindowStatusListener implements ListenerWindowStatus {

    final Activity_BookBrowser_HTML browser;

    HtmlWindowStatusListener(Activity_BookBrowser_HTML activity_BookBrowser_HTML) {

        this.browser = activity_BookBrowser_HTML;
    }

    @Override
    public void onOpened(int wnd_id) {
    }

    @Override

    public void onClosed(int wnd_id) {

        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {

            SystemBarUtil.setSystemBarEnabled(browser.systemBarTint, false);

            browser.clearImmersive();
        }
        if (!browser.mControl.isShowing(WindowUtil.ID_WINDOW_SECOND)) {

            SystemBarUtil.closeNavigationBar(browser);
        }
    }
}
