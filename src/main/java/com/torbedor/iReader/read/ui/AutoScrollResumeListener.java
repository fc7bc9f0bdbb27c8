/*
 * Resumes auto-scroll in the layout core when the auto-scroll window closes; openings are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

class AutoScrollResumeListener implements ListenerWindowStatus {

	final Activity_BookBrowser_TXT activity;
	final WindowAutoScroll scroll;

	AutoScrollResumeListener(Activity_BookBrowser_TXT activity, WindowAutoScroll scroll) {
		this.activity = activity;
		this.scroll = scroll;
	}

	@Override
	public void onOpened(int id) {
	}

	@Override
	public void onClosed(int id) {
		// Only a close whose id matches this scroll window resumes scrolling; other ids do
		// nothing.
		if (scroll.getId() == id) {
			activity.layoutCore.onResumeAutoScroll();
		}
	}
}
