/*
 * Broadcast receiver that reacts to the reader's font-changed action. It reapplies the render
 * configuration, reattaches the touch listener and asks the book view to redraw. Other actions are
 * ignored.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.ErrorLogger;

class FontChangedReceiver extends BroadcastReceiver {
    final Activity_BookBrowser_TXT activity;

    FontChangedReceiver(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.torbedor.iReader.read.font_changed".equals(action))
            try {
                this.activity.applyRenderConfig();
                this.activity.attachTouchListener();
                // The flag is set before requestRender is called. If any step throws, the
                // exception is logged and the steps after it are skipped.
                this.activity.needsRedraw = true;
                this.activity.bookView.requestRender();

            } catch (Exception e) {
                ErrorLogger.error(e);
            }
    }
}
