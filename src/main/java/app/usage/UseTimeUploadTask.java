/*
 * Runs on the tracker's executor to record one session and send the accumulated usage record. On a
 * success code it clears the stored record, and if asked, it restarts the session clock.
 */
package app.usage;

import android.os.SystemClock;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.task.ReadTimeReportApi;

import app.net.ActivityBean;

import java.util.UUID;

import org.json.JSONObject;

import logging.ErrorLogger;

class UseTimeUploadTask implements Runnable {

    final UseTimeTracker tracker;
    final long durationSeconds;
    final boolean resetStartTime;

    UseTimeUploadTask(UseTimeTracker tracker, long durationSeconds, boolean resetStartTime) {
        this.tracker = tracker;
        this.durationSeconds = durationSeconds;
        this.resetStartTime = resetStartTime;
    }

    @Override
    public void run() {

        try {

            // Returns the full stored JSON, history included, so any earlier sessions that were
            // never sent go out again with this one.
            String recoder = tracker.appendSession((int) durationSeconds);

            ReadTimeReportApi api = new ReadTimeReportApi();

            ActivityBean bean = api.reportReadTime(recoder, UUID.randomUUID().toString(), 1).execute().body();

            JSONObject object = new JSONObject(bean.getContent());
            int code = object.getInt("code");
            // A non-zero code, a null response body or any exception leaves the stored record in
            // place, so it is sent again with the next session.
            if (code == 0) {
                SPHelper.getInstance().setString("use_time_recoder", "");
                if (resetStartTime) {
                    // A reset happens only after a successful report, so a failed upload keeps
                    // counting from the old start.
                    tracker.sessionStartMillis = SystemClock.uptimeMillis();
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
