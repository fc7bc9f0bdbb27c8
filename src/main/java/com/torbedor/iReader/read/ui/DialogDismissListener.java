/*
 * On dialog dismissal, clears the highlight selection and then calls hideNavigationBarIfNoMenu,
 * always in that order.
 */
package com.torbedor.iReader.read.ui;

import android.content.DialogInterface;

/**
 * Highlights dialog dismiss handler.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final Activity_BookBrowser_TXT activity;

    DialogDismissListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.clearHighlightSelection();
        activity.hideNavigationBarIfNoMenu();
    }
}
