/*
 * Re-sends reportBook for one task index after a failed report, using the TaskMgr's shared
 * reportedCount as the retry budget for all its listeners.
 */
package com.torbedor.iReader.task;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class TaskReportRetryListener implements OnHttpsEventCacheListener {
    final TaskMgr taskMgr;
    final int taskIndex;

    TaskReportRetryListener(TaskMgr taskMgr, int taskIndex) {
        this.taskMgr = taskMgr;
        this.taskIndex = taskIndex;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int eventType, Object data) {
        switch (eventType) {
            case 0:
                // The post-increment tests the old value: counts 0 to 7 retry, so there are eight
                // retries at most, and the counter keeps growing past the limit.
                if (taskMgr.reportedCount++ < 8) {
                    taskMgr.reportBook(taskIndex);
                }
                break;
            case 5:
                try {
                    // optInt gives 0 when code is absent, so a missing code counts as success, and
                    // the counter grows only for a non-zero code. Data that isn't JSON is logged
                    // with no retry.
                    if (new JSONObject((String) data).optInt("code") != 0 && taskMgr.reportedCount++ < 8) {
                        taskMgr.reportBook(taskIndex);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            default:
                break;
        }
    }
}
