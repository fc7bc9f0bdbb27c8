/*
 * When the mask closes, asks the shared CommonWindowManager to remove the activity's popup window,
 * passing 2 as the first argument.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.bookCityWindow.CommonWindowManager;
import com.torbedor.iReader.bookCityWindow.MaskShowListener;

/**
 * Removes the common window after mask display.
 */
class ShowMaskListener implements MaskShowListener {

    final ActivityOnline online;

    ShowMaskListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClose() {
        CommonWindowManager.getInstance().removeWindow(2, online.popupWindow);
    }
}
