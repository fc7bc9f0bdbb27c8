/*
 * Starts the task report unless TaskMgr is already running. It marks TaskMgr running and dbReady,
 * builds the upload params, and posts them through an HttpsClient kept in pendingTask, whose
 * ReportResultListener later calls flush.
 */
package com.torbedor.iReader.task;

import com.torbedor.iReader.app.URL;

import http.HttpsClient;

import logging.ErrorLogger;

import java.util.Map;

class TaskReportRunnable implements Runnable {
    final TaskMgr taskMgr;

    TaskReportRunnable(TaskMgr taskMgr) {
        this.taskMgr = taskMgr;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // The check and the flag writes run under this instance's lock.
                if (taskMgr.isRunning()) {
                    return;
                }
                taskMgr.running = true;
                taskMgr.dbReady = true;
            }
            Map<String, String> params = TaskUtil.buildUploadParams();
            taskMgr.pendingTask = new HttpsClient(new ReportResultListener(this));
            taskMgr.pendingTask.sendPost(URL.appendUserAndLocaleParams("https://uc.books.example/user/scomm/task_report"), params);
        } catch (Exception e) {
            // A thrown error ends in the same flush(false) call as a failed response.
            taskMgr.flush(false);
            ErrorLogger.log(e);
        }
    }
}
