/*
 * Jumps the book from a seek bar: the current key is saved as the jump-back position, then flag
 * picks page mode or percent mode.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.view.listener.SeekProgressListener;

class ReadFontSeekListener implements SeekProgressListener {

	final Activity_BookBrowser_TXT activity;
	final String key;
	final boolean flag;

	ReadFontSeekListener(Activity_BookBrowser_TXT activity, String key, boolean flag) {
		this.activity = activity;
		this.key = key;
		this.flag = flag;
	}

	@Override
	public void onSeek(View v, float progress) {
		activity.book.setJumpBackPosition(key);
		if (flag) {
			activity.book.gotoPage((int) progress);
		} else {
			// In percent mode, progress counts hundredths of a percent, so 5000 becomes 0.5.
			activity.book.gotoPercent(progress / 10000.0F);
		}
		BEvent.event("bkmu1002", (int) progress);
	}
}
