/*
 * Dispatches clicks from the HTML reader's menu bar by click id to back, bookmark, a "more" popup,
 * the eye-protection toggle and its settings, navigation-bar hiding, and delete. The branches read
 * the book and view held by the browser. Several of them report their outcome as a toast or as a
 * change to the menu.
 */
package com.torbedor.iReader.read.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ProtectEyesController;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;

class MenuBarListener implements ListenerMenuBar {

    final Activity_BookBrowser_HTML browser;

    final WindowMenu_Bar menuBar;

    MenuBarListener(Activity_BookBrowser_HTML activity_BookBrowser_HTML, WindowMenu_Bar windowMenu_Bar) {

        browser = activity_BookBrowser_HTML;
        menuBar = windowMenu_Bar;
    }

    @Override

    public void onMenuBar(int menuId, int clickId, int x, int y) {


        switch (clickId) {//菜单id

            case 1://菜单 返回

                browser.mControl.dissmiss(menuId);

                // The finish runs 200 ms later on the browser's handler, after the dismiss call
                // has returned.
                browser.mHandler.postDelayed(new FinishBrowserTask(this), 200);

                break;

            case 3://菜单 书签

                int resourceId = 0;
                // A ready object yields the failure toast; otherwise checkBookTitle picks success
                // or failure. Feature task 7 and the navigation-bar close run whichever toast is
                // shown.
                if (browser.book.isObjectReady(browser.bookView)) {

                    resourceId = R.string.toast_read_add_mark_fail;

                } else if (browser.checkBookTitle()) {

                    resourceId = R.string.toast_read_add_mark_success;

                } else {

                    resourceId = R.string.toast_read_add_mark_fail;
                }
                APP.showToast(browser.getResources().getString(resourceId));

                TaskMgr.getInstance().addFeatureTask(7);

                SystemBarUtil.closeNavigationBar(browser);

                break;

            case 4://菜单 更多

                int MORE_POP_WIND_WIDTH = 196;

                int widthMore = Util.dipToPixel(APP.getAppContext(), MORE_POP_WIND_WIDTH);

                int screenWidth = browser.bookView.getMeasuredWidth();//屏幕宽

                // Despite the name, this 4 dp value is the y position passed to showMenu.
                int statusBarHeight = Util.dipToPixel(APP.getAppContext(), 4);

                // Keeps the popup on screen: if its right edge would pass the view width, x moves
                // left so the popup ends 4 dp from the edge. Example at 3 px per dp: width 1080,
                // popup 588 px and x 700 give 1288 > 1080, so x = 1080 - 588 - 12 = 480.
                if (screenWidth - (x + widthMore) < 0) {

                    x = screenWidth - widthMore - Util.dipToPixel(APP.getAppContext(), 4);
                }

                new ReadMenuHelper(browser.book).showMenu(browser, browser.mControl, this, true, x, statusBarHeight, widthMore);

                break;

            case 5:
                // Toggles the stored eye-protection flag through Util, then reads it back to pick
                // the highlighted or the plain icon.
                Util.changeProtectEyesMIUI(!ConfigMgr.getInstance().getReadConfig().mProtectEyes);
                if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {

                    menuBar.setEyeProctectBg(R.drawable.icon_item_eye_mode_f);
                } else {

                    menuBar.setEyeProctectBg(R.drawable.icon_item_eye_mode);
                }
                break;

            case 7:

                browser.mControl.dissmiss(menuId);

                ProtectEyesController.create(browser, new SettingResultCallback(this));

                break;

            case 17:

                SystemBarUtil.closeNavigationBar(browser);

                break;

            case 20://菜单 删除

                // Only a ready and loaded object gives the success toast; every other case gives
                // the error toast.
                if (browser.book.isObjectReady(browser.bookView)) {

                    if (browser.book.isObjectLoaded(browser.bookView)) {

                        APP.showToast(browser.getResources().getString(R.string.booklist_delete_success));

                    } else {

                        APP.showToast(browser.getResources().getString(R.string.booklist_delete_error));
                    }
                } else {

                    APP.showToast(browser.getResources().getString(R.string.booklist_delete_error));
                }
                break;

            default:

                break;
        }
    }
}
