/*
 * Cancel callback for the notebook loading dialog in ActivityMyCloudNoteList; cancelling calls
 * CloudSyncManager.cancelTask to stop the running sync.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

import cloud.sync.CloudSyncManager;

class ProgressCancelListener implements APP.CancelCallback {
    final ActivityMyCloudNoteList activity;

    ProgressCancelListener(ActivityMyCloudNoteList activitymycloudnotelist) {
        activity = activitymycloudnotelist;
    }

    @Override
    public void onCancel(Object obj) {
        CloudSyncManager.getInstance().cancelTask();
    }
}
