/*
 * Reacts to the auto-scroll window's controls: a chosen speed index is inverted and stored in both
 * config and layout core, and a state change posts an AutoScrollStopTask to the activity handler.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.AutoScrollListener;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

class AutoScrollControlListener implements AutoScrollListener {

	final Activity_BookBrowser_TXT activity;
	final WindowAutoScroll scroll;

	AutoScrollControlListener(Activity_BookBrowser_TXT activity, WindowAutoScroll scroll) {
		this.activity = activity;
		this.scroll = scroll;
	}

	@Override
	public void onIndexSelected(int iSpeed) {
		// Inverts the index, so 1 becomes 100 and 100 becomes 1: a higher index gives a smaller
		// stored value.
		int sp = 101 - iSpeed;
		activity.configChanger.setAutoScrollSpeed(sp);
		activity.layoutCore.setConfigScrollSpeed(sp);
	}

	@Override
	public void onStateChanged(boolean isEffect) {
		activity.mHandler.post(new AutoScrollStopTask(this));
	}
}
