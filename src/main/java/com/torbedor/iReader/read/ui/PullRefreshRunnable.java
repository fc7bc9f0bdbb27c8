/*
 * Refreshes the current page through the panel reached via the BackResetAnimListener, then posts
 * HideReadMarkRunnable on the activity handler 100 ms later.
 */
package com.torbedor.iReader.read.ui;

class PullRefreshRunnable implements Runnable{
	final BackResetAnimListener listener;
	PullRefreshRunnable(BackResetAnimListener main) {
		listener = main;
	}
	@Override
	public void run() {
		listener.panel.core.onRefreshPage(false);
		listener.panel.activity.mHandler.postDelayed(new HideReadMarkRunnable(this), 100);
		
	}
}
