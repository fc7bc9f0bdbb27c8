/*
 * Runnable posted by ReleaseRefreshRunnable after a page refresh; it hides the panel's second mark
 * icon and does nothing when that view is null.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class HideReadMarkAfterReleaseRunnable implements Runnable{
	final ReleaseRefreshRunnable refreshTask;
	HideReadMarkAfterReleaseRunnable(ReleaseRefreshRunnable main) {
		refreshTask = main;
	}
	@Override
	public void run() {
		if(refreshTask.listener.panel.markIconSecond != null){
			refreshTask.listener.panel.markIconSecond.setVisibility(View.INVISIBLE);
		}
	}
}
