package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.window.WindowUtil;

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
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_THREE);
    }
}
