/*
 * Runnable that carries an action code, a download web view and a second code. When run, actions 0
 * and 8 pass all three to the cover controller's scheduleIconUpdate, and any other action does
 * nothing.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.ui.AbsDownloadWebView;

/**
 * Dispatches web events to the controller.
 */
class WebEventDispatchTask implements Runnable {

    final ActivityOnline online;
    final int action;
    final AbsDownloadWebView view;
    final int code;

    WebEventDispatchTask(ActivityOnline online, int action, AbsDownloadWebView carrier, int code) {
        this.online = online;
        this.action = action;
        this.view = carrier;
        this.code = code;
    }

    @Override
    public void run() {
        if (action == 0 || action == 8) {
            online.coverController.scheduleIconUpdate(view, code, action);
        }
    }
}
