/*
 * Runnable posted by RateRefreshRunnable 100 ms after its refresh; it hides the panel's second
 * mark icon and returns early when that view is null.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class HideReadMarkLaterRunnable implements Runnable{
	final RateRefreshRunnable refreshTask;
	HideReadMarkLaterRunnable(RateRefreshRunnable main) {
		refreshTask = main;
	}
	@Override
	public void run() {
		if (refreshTask.listener.panel.markIconSecond == null) {
			return;
		}
		refreshTask.listener.panel.markIconSecond.setVisibility(View.INVISIBLE);
	}
}
