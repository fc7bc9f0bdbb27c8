/*
 * Turns the task-report POST result into a TaskMgr.flush call. Event type 0 flushes as a failure,
 * event type 5 flushes with the result of TaskUtil.isUploadSuccess on the response string, and
 * other types do nothing.
 */
package com.torbedor.iReader.task;

import com.torbedor.net.OnHttpsEventListener;

class ReportResultListener implements OnHttpsEventListener {
    final TaskReportRunnable reportTask;

    ReportResultListener(TaskReportRunnable reportTask) {
        this.reportTask = reportTask;
    }

    @Override
    public void onHttpEvent(int eventType, Object data) {
        switch (eventType) {
            case 0:
                reportTask.taskMgr.flush(false);
                break;
            case 5:
                reportTask.taskMgr.flush(TaskUtil.isUploadSuccess((String) data));
                break;
            default:
                break;
        }
    }
}
