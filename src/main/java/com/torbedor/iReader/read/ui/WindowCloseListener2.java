/*
 * Mask close callback for the TXT reader. It removes the activity's common window from
 * CommonWindowManager under id 4, the same id JsCallbackRunnable uses.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.bookCityWindow.MaskShowListener;

class WindowCloseListener2 implements MaskShowListener {
    final Activity_BookBrowser_TXT activity;

    WindowCloseListener2(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        CommonWindowManager.getInstance().removeWindow(4, this.activity.commonWindow);
    }
}
