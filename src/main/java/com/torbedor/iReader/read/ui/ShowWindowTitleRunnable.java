/*
 * Posted by TxtWebViewEventListener for web event 2. On the UI thread it shows the common window's
 * title with the event's extra as the text, provided the window still exists.
 */
package com.torbedor.iReader.read.ui;

class ShowWindowTitleRunnable implements Runnable {
    final Object data;
    final TxtWebViewEventListener owner;

    ShowWindowTitleRunnable(TxtWebViewEventListener owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.owner.activity.commonWindow == null)
            return;
        this.owner.activity.commonWindow.showTitle(true, (String) this.data);
    }
}
