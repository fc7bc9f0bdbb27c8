/*
 * Toggles the HTML reader's prebuilt menu bar. It is dismissed when the controller says the menu
 * can close, and otherwise shown and told onShow when the controller says it can open. When
 * neither holds, nothing changes, and the same menuBar instance is reused for every opening.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.WindowMenu_Bar;
import com.torbedor.iReader.ui.window.WindowUtil;

class ToggleMenuTask implements Runnable {

    final Activity_BookBrowser_HTML browser;

    final WindowMenu_Bar menuBar;

    ToggleMenuTask(Activity_BookBrowser_HTML activity_BookBrowser_HTML, WindowMenu_Bar windowMenu_Bar) {

        this.browser = activity_BookBrowser_HTML;
        this.menuBar = windowMenu_Bar;
    }

    @Override
    public void run() {

        if (browser.mControl.canCloseMenu()) {

            browser.mControl.dissmiss(WindowUtil.ID_WINDOW_MENU);

        } else if (browser.mControl.canOpenMenu()) {

            browser.mControl.show(WindowUtil.ID_WINDOW_MENU, menuBar);

            menuBar.onShow();

            browser.book.getBookItem();
        }
    }
}
