package com.torbedor.iReader.read.ui;

import android.view.View;

/**
 * Delayed entrance click listener — dismisses panel and opens font panel after delay.
 */
class DelayedEntranceClickListener implements View.OnClickListener {

    final Activity_BookBrowser_TXT activity;

    DelayedEntranceClickListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mControl.dissmiss(900000004);
        // The panel is dismissed first, and the font screen opens 300 ms later through the
        // handler.
        activity.mHandler.postDelayed(new DelayedEntranceRunnable(this), 300L);
    }
}
