/*
 * Posted by loadUserInfo(true); it shows the spinner only if the request is still pending when it
 * runs.
 */
package com.torbedor.iReader.persional;

class ShowRefreshingCheckRunnable implements Runnable {
	final ActivityPersional activity;

	ShowRefreshingCheckRunnable(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loading) {
			activity.showRefreshing();
		}
	}
}
