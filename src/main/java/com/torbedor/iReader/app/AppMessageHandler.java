/*
 * Hands every message it receives, unchanged, to the application's handleMessage.
 */
package com.torbedor.iReader.app;

import android.os.Handler;
import android.os.Message;

class AppMessageHandler extends Handler {

    final IreaderApplication application;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so messages
     * are handled on that thread.
     */
    AppMessageHandler(IreaderApplication application) {
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {
        application.handleMessage(msg);
    }
}
