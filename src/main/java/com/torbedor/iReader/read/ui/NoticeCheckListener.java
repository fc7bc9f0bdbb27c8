/*
 * Copies the state of the permission dialog's checkbox into the browser's grantPending flag, which
 * GrantDialogDismissListener reads when the dialog is dismissed.
 */
package com.torbedor.iReader.read.ui;

import android.widget.CompoundButton;

class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Activity_BookBrowser_HTML browser;

    NoticeCheckListener(Activity_BookBrowser_HTML activity_BookBrowser_HTML) {

        this.browser = activity_BookBrowser_HTML;
    }

    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        browser.grantPending = isChecked;
    }
}
