/*
 * Runnable posted by PullRefreshRunnable 100 ms after a page refresh; it hides the panel's second
 * mark icon when that view exists.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class HideReadMarkRunnable implements Runnable{
	final PullRefreshRunnable refreshTask;
	HideReadMarkRunnable(PullRefreshRunnable main) {
		refreshTask = main;
	}
	@Override
	public void run() {
		if(refreshTask.listener.panel.markIconSecond != null){
			refreshTask.listener.panel.markIconSecond.setVisibility(View.INVISIBLE);
		}
	}
}
