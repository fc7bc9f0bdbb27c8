package com.torbedor.iReader.setting.ui;

/**
 * Posted work that resets (logs out) the activity's LINE client; it keeps no state of its own.
 */
class HideSyncProgressRunnable implements Runnable {
    final ActivityAccountSetting activity;

    HideSyncProgressRunnable(ActivityAccountSetting activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.authClient.reset();
    }
}
