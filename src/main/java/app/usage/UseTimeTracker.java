/*
 * Measures how long the app stays in the foreground and reports it. ActivityLifecycleListener
 * changes the package-private counters and the session start below, and calls flush when the last
 * activity stops. upload turns elapsed uptime into seconds and hands a UseTimeUploadTask to a
 * single-thread executor, so uploads run one at a time. That task calls appendSession, which
 * merges the session into a JSON record stored in SPHelper under use_time_recoder and grouped by
 * server-clock day. registerLifecycle must run first, or nothing is counted.
 */
package app.usage;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.UseTimeUploadBean;
import com.torbedor.iReader.task.TaskUtil;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UseTimeTracker {

    private static UseTimeTracker instance;

    /**
     * These fields are shared with ActivityLifecycleListener on the main thread; the upload task
     * also resets sessionStartMillis.
     */
    int startedActivityCount = 0;
    long sessionStartMillis;
    boolean restartingForConfig = false;

    boolean pendingForeground = false;
    boolean inForeground = false;

    private Executor executor = Executors.newSingleThreadExecutor();

    public static UseTimeTracker getInstance() {

        if (instance == null) {
            synchronized (UseTimeTracker.class) {
                if (instance == null) {
                    instance = new UseTimeTracker();
                }
            }
        }

        return instance;
    }

    public UseTimeTracker() {
    }

    public void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));

    }

    public void flush() {
        upload(false);
    }

    public void upload(boolean needResetStartTime) {
        // For example, 125400 ms of uptime minus a start of 5000 ms gives 120400 ms, and the
        // integer division yields 120 seconds.
        long duration = SystemClock.uptimeMillis() - sessionStartMillis;
        duration /= 1000; //seconds

        UseTimeUploadTask task = new UseTimeUploadTask(this, duration, needResetStartTime);
        executor.execute(task);

    }

    public String appendCurrentSession() {
        return appendSession(-1);
    }

    /**
     * A negative duration means the time since sessionStartMillis. When the stored record's day
     * differs from the server's current day, that record moves to history and a fresh one starts
     * for today. Any failure, such as unreadable stored JSON, returns null and saves nothing.
     */
    public String appendSession(int duration) {
        try {

            if (duration < 0) {
                duration = (int) ((SystemClock.uptimeMillis() - sessionStartMillis) / 1000);

            }

            String recoder = SPHelper.getInstance().getString("use_time_recoder", "");
            Gson gson = new Gson();
            UseTimeUploadBean oldBean = gson.fromJson(recoder, UseTimeUploadBean.class);
            if (oldBean == null) {
                oldBean = new UseTimeUploadBean();
            }

            UseTimeUploadBean.UseTime todayRecord = oldBean.today;
            if (todayRecord == null) {
                todayRecord = new UseTimeUploadBean.UseTime();
                oldBean.today = todayRecord;
            }

            String today = TaskUtil.formatDate(new Date(TaskUtil.getServerTime()));


            // A record with an empty day has had no session yet, so it is reused rather than moved
            // to history.
            if (!TextUtils.isEmpty(todayRecord.day) && !today.equals(todayRecord.day)) {
                oldBean.history.add(todayRecord);
                todayRecord = new UseTimeUploadBean.UseTime();
                oldBean.today = todayRecord;
            }

            if (TextUtils.isEmpty(todayRecord.day)) {
                todayRecord.day = today;
            }

            todayRecord.sessions.add(duration);
            recoder = gson.toJson(oldBean);

            SPHelper.getInstance().setString("use_time_recoder", recoder);
            return recoder;
        } catch (Throwable e) {
            return null;
        }

    }

    boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // On KITKAT_WATCH and later, isInteractive is used instead of isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }

    }
}
