/*
 * Selects the shelf tab once the main queue goes idle; returning false removes it after one run.
 */
package com.torbedor.iReader.home;

import android.os.MessageQueue;

class OpenShelfIdleHandler implements MessageQueue.IdleHandler {
    final HomeActivity activity;

    OpenShelfIdleHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        activity.selectTab(0);
        return false;
    }
}
