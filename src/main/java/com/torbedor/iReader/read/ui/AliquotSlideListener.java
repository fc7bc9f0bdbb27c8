/*
 * Handles a click on a slide-menu item by reporting an error for the current text and then closing
 * the menu.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

class AliquotSlideListener implements ListenerSlideText {

    final Activity_BookBrowser_TXT activity;
    final ZYContextMenu menu;

    AliquotSlideListener(Activity_BookBrowser_TXT activity, ZYContextMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onSlideClick(View v) {
        // The clicked view's tag must be an Aliquot, and its mAliquotValue becomes the first
        // argument to reportError.
        final Aliquot item = (Aliquot) v.getTag();
        // An open highlight supplies its summary as the text; with none, the text comes from
        // layoutCore.getHighlightContent(-1, 0).
        if (activity.currentHighLight != null) {
            activity.reportError(item.mAliquotValue,
                    activity.currentHighLight.summary);
        } else {
            activity.reportError(item.mAliquotValue,
                    activity.layoutCore.getHighlightContent(-1, 0));
        }
        // The menu is dismissed only after reportError returns.
        menu.dismiss();
    }
}
