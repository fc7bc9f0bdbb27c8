/*
 * Toggles the TXT reader's menu bar: a closable menu is dismissed, and otherwise a new
 * ReadMenu_Bar is built, wired to its listeners and shown. Each listener receives this task and
 * reaches the browser through it. If the menu cannot open and window 900000004 is showing, that
 * window is dismissed first. If some other window blocks the menu, nothing happens.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowUtil;

class ShowReadMenuTask implements Runnable {

    final Activity_BookBrowser_TXT browser;
    ShowReadMenuTask(Activity_BookBrowser_TXT activity_BookBrowser_TXT){

        this.browser= activity_BookBrowser_TXT;
    }
    @Override
    public void run() {

        boolean openFeatureBtn = false;

        if (browser.mControl.canCloseMenu()) {

            browser.mControl.dissmiss(WindowUtil.ID_WINDOW_MENU);//隐藏menu

        } else {

            //菜单不可打开时，先关闭已显示的窗口
            if (!browser.mControl.canOpenMenu()) {

                if (!browser.mControl.isShowing(900000004)) {
                    return;
                }
                browser.mControl.dissmiss(900000004);
            }

            // A finishing activity gets no menu, even though window 900000004 may already have
            // been dismissed.
            if (!browser.isFinishing()) {

                // The second argument is true when the book item has a nonzero book id.
                final ReadMenu_Bar menubar = new ReadMenu_Bar(browser, browser.book.getBookItem().mBookID != 0);

                menubar.isImmersive = browser.isImmersiveEnabled();

                menubar.enabled = browser.book.hasBookMark(null, 0.0F, 0.0F);

                menubar.setNightCheck(ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian"));

                menubar.setListenerBright(new BrightnessListener2(this));

                menubar.setMenuOpenCloseListener(new ReaderMenuListener(this));

                browser.bindReadMenuBar(menubar);

                LOG.I("LOG", "----- mEnableShowSysBar:" + ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);

                // When the config hides the system bar, the bar is shown while the menu is open
                // and the menu is padded by MENU_HEAD_HEI.
                if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {

                    SystemBarUtil.setSystemBarEnabled(browser.systemBarTint, true);

                    browser.showSystemStatusBar();

                    menubar.setBarPadding(IMenu.MENU_HEAD_HEI);
                }
                menubar.setMenus(IMenu.initReadMenu(browser.getApplicationContext(), browser.book,browser.isScreenPortrait()));

                menubar.setListenerWindowStatus(new WindowStatusListener(this));

                menubar.setListenerMenuBar(new BookMenuBarListener(this));

                menubar.setIWindowMenu(new MenuItemClickListener(this));

                menubar.setIRedPointListener(new TtsPluginIconListener(this));

                browser.mControl.show(WindowUtil.ID_WINDOW_MENU, menubar);

                // History-button visibility is set after show: resource type 1 turns it on, type
                // 10 then turns it off, and any other item keeps openFeatureBtn's false.
                menubar.setHistoryButtonVisible(browser.book.getBookItem().mResourceType == 1 ? true : openFeatureBtn);


                if (browser.book.getBookItem().mType == 10) {

                    menubar.setHistoryButtonVisible(false);
                }

                if (browser.book.getBookItem().mResourceType == 1) {

                    browser.onGuideStep(4);
                }
            }
        }
    }
}
