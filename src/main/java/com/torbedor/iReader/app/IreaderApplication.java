package com.torbedor.iReader.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.g_2;
import com.google.android.gms.analytics.Tracker;
import com.tencent.bugly.crashreport.CrashReport;
import com.torbedor.iReader.plugin.IreaderResource;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.monitor.LogWriterThread;
import com.umeng.commonsdk.UMConfigure;

import app.usage.UseTimeTracker;

/**
 * The program's Application: one instance, reached through {@link #getInstance()}. It keeps what
 * all screens share: the main-thread handler, the skin resources, the screen-off receiver and the
 * app lock timer, and runs the outside services (crash report, monitor log, attribution,
 * analytics) for AppInitTask. APP.initAppData hands it the parts that reach into the rest of the
 * program (the crash-report extras, the attribution listener, the lock) and starts AppInitTask.
 */
public class IreaderApplication extends Application {

    /** When the process started; the first screen reads it once and sets it back to -1. */
    public static long launchTime = -1L;

    /** When the application was attached to its context. */
    public static long attachTime;

    /** The hash of the home screen's fragments while a restore of them is pending, else 0. */
    public static int pendingCount;

    /** Set once the start-up services are all running. */
    public static boolean debugFlag;

    /** How long the app may stay in the background before it is locked, with the app lock on. */
    private static final long HEARTBEAT_DELAY = 60 * 1000L;

    private static final String CRASH_APP_ID = "ireader";

    private static final String APPSFLYER_KEY = "ireader";

    private static final String UMENG_KEY = "ireader";

    private static IreaderApplication sInstance;

    public IreaderResource readerResource;

    public BroadcastReceiver screenFilterReceiver;

    private Handler mHandler;

    private ContextWrapperWithResources contextWrapper;

    private LogWriterThread monitor;

    private final Tracker tracker = new Tracker();

    /** What runs when the app has stayed in the background (the lock), set by APP. */
    Runnable heartbeat;

    /** Adds the current screen to crash reports, set by APP. */
    CrashReport.CrashHandleCallback crashCallback;

    /** Told the install attribution, set by APP. */
    g_2 conversionListener;

    /** Kept here: the preferences hold their listeners weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;

    public static IreaderApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        attachTime = System.currentTimeMillis();
        launchTime = attachTime;
        super.attachBaseContext(base);
        // Set before onCreate: a receiver made ahead of it (DaemonReceiver starts APP) reaches the app through them.
        sInstance = this;
        mHandler = new AppMessageHandler(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        trackingListener = new TrackingPreferenceListener(this);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(trackingListener);
        // Before the first screen starts, so that every screen's start and stop is counted.
        UseTimeTracker.getInstance().registerLifecycle(this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    Application asApplication() {
        return this;
    }

    /**
     * The application's own messages. The one the program sends (221, the account changed) has no
     * further receiver: the screens read the account when they resume. It is logged.
     */
    void handleMessage(Message msg) {
        LOG.I("IreaderApplication", "message " + msg.what);
    }

    /** A context with the application's resources and the base class loader, for plug-in views. */
    public synchronized ContextWrapperWithResources getContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ContextWrapperWithResources(this);
        }
        return contextWrapper;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public LogWriterThread getMonitor() {
        return monitor;
    }

    /** Locks the app once it has stayed in the background for a while. */
    public void postHeartbeat() {
        if (heartbeat != null) {
            mHandler.removeCallbacks(heartbeat);
            mHandler.postDelayed(heartbeat, HEARTBEAT_DELAY);
        }
    }

    public void cancelHeartbeat() {
        if (heartbeat != null) {
            mHandler.removeCallbacks(heartbeat);
        }
    }

    void initCrashReport() {
        CrashReport.initCrashReport(this, CRASH_APP_ID, false, crashCallback);
    }

    synchronized void initMonitor() {
        if (monitor == null) {
            monitor = new LogWriterThread();
            monitor.start();
        }
    }

    void initAppsFlyer() {
        AppsFlyerLib.getInstance().init(APPSFLYER_KEY, conversionListener, this);
    }

    void startAppsFlyer() {
        AppsFlyerLib.getInstance().startTracking(this);
    }

    void initUmeng() {
        UMConfigure.init(this, UMENG_KEY);
    }
}
