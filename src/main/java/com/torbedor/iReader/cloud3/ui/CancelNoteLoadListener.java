/*
 * Cancel hook for a progress dialog on the note list screen; cancelling it stops the task held by
 * the shared cloud sync manager.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

import cloud.sync.CloudSyncManager;

class CancelNoteLoadListener implements APP.CancelListener {

	final ActivityBookNoteList activity;

	CancelNoteLoadListener(ActivityBookNoteList activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Object o) {
		CloudSyncManager.getInstance().cancelTask();
	}
}
