/*
 * Stops ScreenFilterService and then kills the app's own process. HomeActivity posts it after
 * finish() when a new intent carries isExit.
 */
package com.torbedor.iReader.home;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.service.ScreenFilterService;

class KillProcessTask implements Runnable {

    final HomeActivity activity;

    KillProcessTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenFilterService.stop(IreaderApplication.getInstance());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
