/*
 * Closes the second-level window through the activity's window controller on any click; the
 * clicked view is not inspected.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.window.WindowUtil;

class ControlDismissClickListener implements View.OnClickListener {

    final Activity_BookBrowser_TXT activity;

    ControlDismissClickListener(Activity_BookBrowser_TXT participant) {
        activity = participant;
    }

    @Override
    public void onClick(View v) {
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_SECOND);
    }
}
