/*
 * Handles the image-save menu: any chosen item first dismisses the second-level window, then ids 2
 * and 7 call saveImage with strings.str1.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.ListenerHorizontalMenu;
import com.torbedor.iReader.ui.window.WindowUtil;

/**
 * Horizontal menu listener for image save options.
 */
class HorizontalMenuListener implements ListenerHorizontalMenu {

    final Activity_BookBrowser_TXT activity;
    final JNIMessageStrs strings;

    HorizontalMenuListener(Activity_BookBrowser_TXT activity, JNIMessageStrs strings) {
        this.activity = activity;
        this.strings = strings;
    }

    @Override
    public void onHorizontalMenu(MenuItem item) {
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_SECOND);
        // Both ids pass true as the second flag and differ only in the third (2 passes true, 7
        // passes false); other ids only dismiss the window.
        switch (item.mId) {
            case 2:
                activity.saveImage(strings.str1, true, true);
                break;
            case 7:
                activity.saveImage(strings.str1, true, false);
                break;
        }
    }
}
