/*
 * Process-wide handler for uncaught exceptions. Each crash is saved with BookMark.saveCrash and
 * sent as an analytics event, then passed to the previously installed handler if one was kept.
 * init must run first, because it supplies the context and sets BookMark.logDir. The NativeCrash
 * library loads once, when the class initialises; throwNativeCrash records through the same path
 * without chaining.
 */
package com.torbedor.iReader.crashcollect;

import android.content.Context;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.PATH;

import logging.ErrorLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String EVENT_CATEGORY = "CrashHandler";
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean isSkipConfiguration) {
        this.context = context;

        // With isSkipConfiguration true, the earlier default handler is not kept, so nothing runs
        // after the crash is recorded.
        if (!isSkipConfiguration) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);

        BookMark.logDir = PATH.getLogsDir();
    }

    static {
        // Native crashes are caught only where the library is present; Java crashes always are.
        try {
            System.loadLibrary("NativeCrash");
        } catch (UnsatisfiedLinkError e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!isGoogleResultsError(t, e)) {
            reportCrash(e);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * 非主线程中 Google Play 服务抛出的 "Results have already been set" 异常不做处理
     */
    private boolean isGoogleResultsError(Thread t, Throwable e) {
        // Thread id 1 is treated as the main thread, so its exceptions are never skipped.
        if (e == null || t.getId() == 1) {
            return false;
        }
        // A match requires the top stack frame to mention com.google.android.gms and the message
        // to contain the results-already-set text. Matching exceptions are neither recorded nor
        // chained.
        return e != null && e.getStackTrace() != null &&
                e.getStackTrace().length > 0 && e.getStackTrace()[0].toString().contains("com.google.android.gms") &&
                e.getMessage() != null && e.getMessage().contains("Results have already been set");
    }

    public static void throwNativeCrash(Throwable throwable) {
        instance.reportCrash(throwable);
    }

    private void reportCrash(Throwable throwable) {
        if (throwable != null) {
            try {
                // Errors while saving or sending the event are logged and swallowed, so the crash
                // path does not throw again.
                BookMark.saveCrash(context, throwable);
                BEvent.gaEvent(EVENT_CATEGORY, "button_press", "Crash", null);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
