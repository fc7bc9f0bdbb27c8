/*
 * Forwards a pull-to-refresh gesture to ActivityPersional.loadUserInfo(false), which turns the
 * spinner on directly because the gesture is already showing it.
 */
package com.torbedor.iReader.persional;

import android.support.v4.widget.SwipeRefreshLayout;

class ActivityPersionalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ActivityPersional activity;

	ActivityPersionalRefreshListener(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadUserInfo(false);
	}
}
