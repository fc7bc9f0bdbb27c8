/*
 * Retry button handler: it shows the loading view, then starts a new fetch of the cloud shelf.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class CloudRefreshClickListener implements View.OnClickListener {

	final ActivityCloud activity;

	CloudRefreshClickListener(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showLoading();
		activity.fetchCloudShelf();
	}
}
