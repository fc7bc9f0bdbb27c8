/*
 * Removes the night-mode view from the cartoon activity's decor view, reaching the activity
 * through the listener's holder chain, and runs as posted by NightViewCleanupListener.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.theme.NightThemeManager;

class NightViewCleanupTask implements Runnable {
	final NightViewCleanupListener listener;
	
	NightViewCleanupTask(NightViewCleanupListener nightViewCleanupListener) {
		listener = nightViewCleanupListener;
	}
	
	@Override
	public void run() {
		NightThemeManager.removeNightView(listener.holder.listener.activity.getWindow().getDecorView());
	}
}
