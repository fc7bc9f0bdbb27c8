/*
 * Debounces clicks: each click cancels any pending delayedRunnable and posts it again, so it runs
 * once, 200 ms after the last click.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {

    final Activity_BookBrowser_TXT activity;

    DelayedClickListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mHandler.removeCallbacks(activity.delayedRunnable);
        activity.mHandler.postDelayed(activity.delayedRunnable, 200);
    }
}
