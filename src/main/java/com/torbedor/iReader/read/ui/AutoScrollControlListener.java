package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerAutoScroll;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

class AutoScrollControlListener implements ListenerAutoScroll {

	final Activity_BookBrowser_TXT activity;
	final WindowAutoScroll scroll;

	AutoScrollControlListener(Activity_BookBrowser_TXT activity, WindowAutoScroll scroll) {
		this.activity = activity;
		this.scroll = scroll;
	}

	@Override
	public void onChangeSpeed(int iSpeed) {
		// This inverts the scale: slider 1 is stored as 100 and slider 100 as 1.
		int sp = 101 - iSpeed;
		activity.configChanger.setAutoScrollSpeed(sp);
		activity.layoutCore.setConfigScrollSpeed(sp);
	}

	@Override
	public void onStop(boolean isEffect) {
		// The stop is posted to mHandler instead of running inside this callback.
		activity.mHandler.post(new AutoScrollStopTask(this));
	}
}
