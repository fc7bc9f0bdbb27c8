/*
 * Web event handler for the refill screen. Code 4 puts the page title into the title view when
 * that view exists. Code 5 sends message 4 to the activity's handler. Other codes are ignored.
 */
package com.torbedor.iReader.online.ui;

/**
 * Handles web events for the ActivityReFee screen.
 */
class ReFeeWebEventListener implements WebEventListener {

    final ActivityReFee activity;

    ReFeeWebEventListener(ActivityReFee activity) {
        this.activity = activity;
    }

    @Override
    public void onWebEvent(CustomWebView view, int event, Object data) {
        switch (event) {
            case 4:
                if (activity.titleView != null) {
                    String title = (String) data;
                    activity.titleView.setText(title);
                }
                break;
            case 5:
                activity.mHandler.sendEmptyMessage(4);
                break;
            default:
                break;
        }
    }
}
