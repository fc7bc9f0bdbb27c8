package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.bookCityWindow.ActivityMessageListener;

/**
 * Page commands for the reader's pop-up web window: type 1 loads the given url in it, type 2
 * closes it.
 */
class CommonWindowCloseListener implements ActivityMessageListener {
    final Activity_BookBrowser_TXT activity;

    CommonWindowCloseListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onJump(final String message, final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 2) {
                    activity.removeCommonWindow();
                } else if (type == 1 && activity.commonWebView != null) {
                    activity.commonWebView.loadUrl(message);
                }
            }
        });
    }
}
