/*
 * Turns the pull-to-refresh spinner on; ActivityPersional.showRefreshing posts it onto the UI
 * thread.
 */
package com.torbedor.iReader.persional;

class ShowRefreshingRunnable implements Runnable {
	final ActivityPersional activity;

	ShowRefreshingRunnable(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshLayout.setRefreshing(true);
	}
}
