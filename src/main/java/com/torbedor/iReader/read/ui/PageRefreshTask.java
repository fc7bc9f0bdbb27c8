/*
 * When run, tells readerTips that scrolling was cancelled.
 */
package com.torbedor.iReader.read.ui;

class PageRefreshTask implements Runnable {

	final Activity_BookBrowser_TXT activity;

	PageRefreshTask(Activity_BookBrowser_TXT activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.readerTips.onScrollCancel();
	}
}
