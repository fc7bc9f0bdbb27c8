/*
 * Stops the pull-to-refresh spinner; ActivityPersional.hideRefreshing posts it through
 * runOnUiThread.
 */
package com.torbedor.iReader.persional;

class HideRefreshingRunnable implements Runnable {
	final ActivityPersional activity;

	HideRefreshingRunnable(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshLayout.setRefreshing(false);
	}
}
