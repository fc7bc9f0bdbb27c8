/*
 * Copies the page title into the fee screen's order-title view when the web view reports event 4,
 * and ignores every other event code.
 */
package com.torbedor.iReader.online.ui;

/**
 * Handles web events for the ActivityFee screen (WebView-based payment).
 */
class ActivityFeeWebListener implements WebEventListener {

    final ActivityFee activity;

    ActivityFeeWebListener(ActivityFee activity) {
        this.activity = activity;
    }

    @Override
    public void onWebEvent(CustomWebView view, int event, Object data) {
        switch (event) {
            case 4:
                // When the title view has not been set, the update is skipped. For event 4 the
                // data is cast to String, so any other type would throw ClassCastException.
                if (activity.orderTitle != null) {
                    String title = (String) data;
                    activity.orderTitle.setText(title);
                }
                break;
            default:
                break;
        }
    }
}
