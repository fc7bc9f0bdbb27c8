/*
 * Refreshes the current page through the panel reached via the CancelResetAnimListener, then posts
 * HideReadMarkAfterReleaseRunnable 100 ms later.
 */
package com.torbedor.iReader.read.ui;

class ReleaseRefreshRunnable implements Runnable{
	final CancelResetAnimListener listener;
	ReleaseRefreshRunnable(CancelResetAnimListener main) {
		listener = main;
	}

	@Override
	public void run() {
		listener.panel.core.onRefreshPage(false);
		listener.panel.activity.mHandler.postDelayed(new HideReadMarkAfterReleaseRunnable(this), 100);
	}
}
