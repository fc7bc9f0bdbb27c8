package com.torbedor.iReader.tools;

import android.util.Log;

import com.jhq.fenai.AppConfig;

import logging.ErrorLogger;

/**
 * The app's log: tagged messages go to the system log in debug builds; errors always do.
 */
public class LOG {

    private static boolean enabled = AppConfig.debug;

    /** Called once at start-up, after the app's folders exist. */
    public static void init() {
        enabled = AppConfig.debug || Log.isLoggable("iReader", Log.DEBUG);
    }

    public static void I(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void E(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void E(Throwable e) {
        ErrorLogger.log(e);
    }

    public static void e(Throwable e) {
        ErrorLogger.log(e);
    }

    public static void error(Throwable e) {
        ErrorLogger.log(e);
    }

    public static void log(Throwable e) {
        ErrorLogger.log(e);
    }

    public static void printExc(Throwable e) {
        ErrorLogger.log(e);
    }

    /** Where caught errors are logged. */
    public static class Errors {
        public static void log(Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
