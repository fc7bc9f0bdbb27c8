/*
 * Runnable that makes the activity's file adapter re-read its data when run.
 */
package com.torbedor.iReader.local.ui;

class AdapterRefreshRunnable implements Runnable {

	final ActivityLocalBase	a;

	AdapterRefreshRunnable(ActivityLocalBase activity) {
		a = activity;
	}

	@Override
	public void run() {
		a.fileAdapter.notifyDataSetChanged();
	}

}
