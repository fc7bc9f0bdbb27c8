/*
 * When the permission dialog is dismissed with its checkbox ticked (grantPending, set by
 * NoticeCheckListener), stores false under the show_grant_system_write preference; an unticked box
 * leaves the preference unchanged.
 */
package com.torbedor.iReader.read.ui;

import android.content.DialogInterface;

import com.torbedor.iReader.DB.SPHelper;

class GrantDialogDismissListener implements DialogInterface.OnDismissListener {

    final Activity_BookBrowser_HTML browser;

    GrantDialogDismissListener(Activity_BookBrowser_HTML activity_BookBrowser_HTML) {

        this.browser = activity_BookBrowser_HTML;
    }

    @Override

    public void onDismiss(DialogInterface dialog) {

        if (browser.grantPending) {

            SPHelper.getInstance().setBoolean("show_grant_system_write", false);
        }
    }
}
