/*
 * Turns jump requests from the page into messages on the hosting activity's handler. Type 1 sends
 * what 10003 and type 2 sends what 10004, each carrying the text as obj. Other types send nothing.
 */
package com.torbedor.iReader.online.ui;

import android.os.Handler;
import android.os.Message;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookCityWindow.ActivityMessageListener;

/**
 * Handles reading message delivery between JS bridge and native.
 */
class ReadingMessageListener implements ActivityMessageListener {

    final ActivityOnline online;

    ReadingMessageListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onJump(String message, int type) {
        // The web view's context is cast to ActivityBase, so this only works when the web view was
        // created with such an activity as its context.
        Handler handler = ((ActivityBase) online.getWebView2().getContext()).getHandler2();
        Message msg = handler.obtainMessage();
        switch (type) {
            case 1:
                // Both branches drop pending 10003 messages before sending, so a new jump replaces
                // a queued type 1 jump. Pending 10004 messages are never removed here.
                handler.removeMessages(10003);
                msg.obj = message;
                msg.what = 10003;
                handler.sendMessage(msg);
                break;
            case 2:
                handler.removeMessages(10003);
                msg.obj = message;
                msg.what = 10004;
                handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }
}
