/*
 * Task that calls the activity's postRefresh with 2 and true when it runs.
 */
package com.torbedor.iReader.cloud3.ui;

class CloudReloadRunnable implements Runnable {

	final ActivityCloud activity;

	CloudReloadRunnable(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.postRefresh(2, true);
	}
}
