/*
 * Listens to events from the common window's web view. For type 2 it posts a
 * ShowWindowTitleRunnable to the UI thread, with the event's extra as the title text. All other
 * types are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.bookCityWindow.WebViewEventListener;
import com.torbedor.iReader.bookCityWindow.WindowWebView;

class TxtWebViewEventListener implements WebViewEventListener {
    final Activity_BookBrowser_TXT activity;

    TxtWebViewEventListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onWebEvent(WindowWebView webView, int type, Object extra) {
        switch (type) {
            case 2:
                this.activity.runOnUiThread(new ShowWindowTitleRunnable(this, extra));
                break;
            default:
                break;
        }
    }
}
