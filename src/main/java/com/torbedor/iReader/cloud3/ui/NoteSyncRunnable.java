package com.torbedor.iReader.cloud3.ui;

import cloud.sync.CloudSyncManager;

/**
 * bookUuid and queryCallback are read when the task runs, not when it is constructed.
 */
class NoteSyncRunnable implements Runnable {

	final ActivityBookNoteList activity;

	NoteSyncRunnable(ActivityBookNoteList activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CloudSyncManager.getInstance().uploadBook(
				activity.bookUuid, activity.queryCallback);
	}
}
