package com.torbedor.iReader.read.ui;

import android.view.View;

/**
 * The text button of the custom style window closes that window.
 */
class CustomSlideTextListener implements View.OnClickListener {
    final Activity_BookBrowser_TXT activity;

    CustomSlideTextListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mControl.dissmiss(900000002);
    }
}
