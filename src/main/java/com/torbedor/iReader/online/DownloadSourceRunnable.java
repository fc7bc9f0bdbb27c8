package com.torbedor.iReader.online;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.app.APP;

/**
 * A page's downloadSource command: opens the download manager on the main thread.
 */
class DownloadSourceRunnable implements Runnable {
    final JavascriptAction action;

    DownloadSourceRunnable(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        ActivityLauncher.openDownloadActivity(APP.getCurrActivity(), null);
    }
}
