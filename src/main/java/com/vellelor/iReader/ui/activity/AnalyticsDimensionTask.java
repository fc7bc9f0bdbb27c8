package com.vellelor.iReader.ui.activity;

/**
 * Runs setAnalyticsDimensions on the main thread once StartupTask has settled CUSTOMER_ID.
 */
final class AnalyticsDimensionTask implements Runnable {
	final StartupTask startupTask;

	AnalyticsDimensionTask(StartupTask startupTask) {
		this.startupTask = startupTask;
	}

	@Override
	public void run() {
		this.startupTask.activity.setAnalyticsDimensions();
	}
}
