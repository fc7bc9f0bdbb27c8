/*
 * Runs on a background thread: it initialises the AdMob SDK, then sends message 1111115 so
 * HomeActivity loads the reward ad on its handler.
 */
package com.torbedor.iReader.home;

import com.torbedor.iReader.ad.AdMobManager;

class LoadAdTask implements Runnable {
    final HomeActivity activity;

    LoadAdTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdMobManager.initSdk();
        if (activity.mHandler != null) {
            activity.mHandler.sendEmptyMessage(1111115);
        }
    }
}
