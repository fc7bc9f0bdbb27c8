/*
 * Initialises the local cloud book database, then starts the shelf fetch, in that order, as one
 * task.
 */
package com.torbedor.iReader.cloud3.ui;

import cloud.sync.CloudBookDb;

class CloudRefreshRunnable implements Runnable {

	final ActivityCloud activity;

	CloudRefreshRunnable(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CloudBookDb.getInstance().initDatabase();
		activity.fetchCloudShelf();
	}
}
