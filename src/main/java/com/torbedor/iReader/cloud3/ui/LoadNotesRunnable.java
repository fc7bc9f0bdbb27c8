/*
 * Delayed task posted by ActivityMyCloudNoteList.initList; it asks CloudSyncManager for the
 * notebooks and passes a NoteListLoadCallback that wraps this runnable to receive the result.
 */
package com.torbedor.iReader.cloud3.ui;

import cloud.sync.CloudSyncManager;

class LoadNotesRunnable implements Runnable {
    final ActivityMyCloudNoteList activity;
    LoadNotesRunnable(ActivityMyCloudNoteList activitymycloudnotelist) {
        activity = activitymycloudnotelist;
    }
    @Override
    public void run() {
        CloudSyncManager.getInstance().fetchNotebooks(new NoteListLoadCallback(this));
    }
}
