/*
 * Runs the application's startup setup in a fixed order on whichever thread executes this
 * runnable: crash reporting and monitoring, the crash handler, the attribution and analytics SDKs,
 * a store navigation refresh and the ad SDK.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.ad.AdMobManager;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.task.StoreNavMgr;

import logging.ErrorLogger;

class AppInitTask implements Runnable {

    final IreaderApplication application;

    AppInitTask(IreaderApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // One try block covers every step, so an exception in any call skips all the steps after
        // it, including the store refresh, the ad SDK and the flag. debugFlag becomes true only
        // when the whole sequence finishes.
        try {
            application.initCrashReport();
            application.initMonitor();

            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(application.asApplication(), false);

            application.startAppsFlyer();
            application.initAppsFlyer();
            application.initUmeng();

            StoreNavMgr.getInstance().requestRefresh();

            AdMobManager.initSdk();

            IreaderApplication.debugFlag = true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
