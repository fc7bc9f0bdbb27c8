/*
 * Main-thread side of the rest reminder countdown: message 453 from CountdownThread finishes the
 * activity.
 */
package com.torbedor.iReader.read.ui;

import android.os.Handler;
import android.os.Message;

class TipHandler extends Handler {
    final Activity_RestMinder minder;

    TipHandler(final Activity_RestMinder minder) {
        this.minder = minder;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 452: {
                int i = message.arg1;
                break;
            }
            case 453: {
                // Closes the reminder after the countdown of about 5.3 seconds.
                this.minder.finish();
                break;
            }
        }
    }
}
