/*
 * Selects the store tab once the main queue goes idle; returning false removes it after one run.
 */
package com.torbedor.iReader.home;

import android.os.MessageQueue;

class OpenStoreIdleHandler implements MessageQueue.IdleHandler {
    final HomeActivity activity;

    OpenStoreIdleHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        activity.selectTab(1);
        return false;
    }
}
