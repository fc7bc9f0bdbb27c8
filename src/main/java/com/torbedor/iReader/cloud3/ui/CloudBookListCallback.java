/*
 * Receives the result of the cloud shelf download. On success, a non-empty list is saved into the
 * local book database. On either outcome, the active book count from that database goes to a UI
 * runnable posted on the activity's handler.
 */
package com.torbedor.iReader.cloud3.ui;

import java.util.List;

import cloudmodel.BookListCallback;
import cloudmodel.CloudBookItem;
import cloud.sync.CloudBookDb;

class CloudBookListCallback implements BookListCallback<CloudBookItem> {

	final ActivityCloud activity;

	CloudBookListCallback(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, List<CloudBookItem> list, int totalPages, int totalCount) {
		if (list != null && list.size() > 0) {
			CloudBookDb.getInstance().saveBooks(list);
		}
		// Skipped once the activity is finishing, so no UI work is posted to a closing screen; the
		// database save above still happens.
		if (!activity.isFinishing()) {
			int count = CloudBookDb.getInstance().countActive();
			activity.mHandler.post(new CloudListShowRunnable(this, count));
		}
	}

	@Override
	public void onFail(String errMsg) {
		if (!activity.isFinishing()) {
			int count = CloudBookDb.getInstance().countActive();
			activity.mHandler.post(new CloudListFailRunnable(this, count));
		}
	}
}
