/*
 * Shows a toast for the outcome of a feedback HTTP request.
 */
package com.torbedor.iReader.read.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class FeedbackHttpListener implements HttpEventListener {

    final Activity_BookBrowser_TXT activity;

    FeedbackHttpListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(HttpTask task, int eventType, Object data) {
        switch (eventType) {
            case 5:
                // For event type 5 the data must be a String; any response containing "ok" in any
                // letter case counts as success, so "OK:1" succeeds and "fail" does not.
                String result = (String) data;
                if (result.toLowerCase().indexOf("ok") >= 0) {
                    APP.showToast(R.string.feedback_ok);
                } else {
                    APP.showToast(R.string.feedback_false);
                }
                break;
            // Event type 0 always shows the failure toast, and other event types show nothing.
            case 0:
                APP.showToast(R.string.feedback_false);
                break;
        }
    }
}
