/*
 * Routes item clicks from the HTML reader's popup menu to browser actions by item id: next
 * chapter, back with the zoom kept, home page, settings, brightness, zoom, toolbar and
 * orientation. A null item is ignored, and presses do nothing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.view.WindowManager;

import com.torbedor.iReader.read.Book.ChmBook;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.MenuItemActionListener;

class MenuItemClickListener2 implements MenuItemActionListener {

    final Activity_BookBrowser_HTML browser;

    MenuItemClickListener2(Activity_BookBrowser_HTML activity_BookBrowser_HTML) {

        this.browser = activity_BookBrowser_HTML;
    }

    @Override

    public void onMenuItemPressed(MenuItem menuItem, View view) {
    }

    @Override

    public void onMenuItemClicked(MenuItem menuItem, View view) {

        if (menuItem != null)
            switch (menuItem.mId) {

                case 12:

                    browser.openNextChapter();

                    break;

                case 11:

                    // The scale is kept as a percentage before going back, so 1.5 becomes an
                    // initial scale of 150 and the previous page opens at the current zoom.
                    float f = browser.bookView.getScale();

                    browser.bookView.setInitialScale((int) (f * 100));

                    browser.bookView.goBack();

                    break;

                case 10:

                    // This assumes a CHM book; any other book type makes the cast throw
                    // ClassCastException. The home URL is resolved through getFeature before
                    // loading.
                    ChmBook book = (ChmBook) browser.book;

                    String mDefPath = book.getHomeUrl();

                    String mUrl = book.getFeature(mDefPath);

                    browser.loadBook(mUrl, 0, 0, -1);

                    break;

                case 7:

                    // Settings open 300 ms later on the browser's handler instead of being started
                    // here.
                    browser.mHandler.postDelayed(new OpenSettingTask2(this), 300);

                    break;

                case 3:

                    browser.showBrightnessWindow();

                    break;

                case 13:

                    browser.showZoomWindow();

                    break;

                case 5:

                    browser.immersiveFlag = true;

                    // Forces the window out of fullscreen before the toolbar appears, and
                    // immersiveFlag records that this path ran.
                    browser.getWindow().setFlags(

                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,

                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                    browser.showReadToolbar();

                    break;

                case 9:

                    browser.toggleOrientation(view);

                    break;

                default:

                    break;

            }

    }
}
