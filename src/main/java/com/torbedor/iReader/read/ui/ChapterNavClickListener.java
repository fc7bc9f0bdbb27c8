/*
 * Handles the chapter navigation buttons, told apart by their String tag. Reset returns to the
 * saved jump-back position. Pre and Next first save chapterKey as the jump-back position, then
 * move one chapter, or show a toast when there is no chapter in that direction.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

class ChapterNavClickListener implements View.OnClickListener {

	final Activity_BookBrowser_TXT activity;
	final String chapterKey;

	ChapterNavClickListener(Activity_BookBrowser_TXT activity, String chapterKey) {
		this.activity = activity;
		this.chapterKey = chapterKey;
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Tags are compared ignoring case; a tag other than Reset, Pre or Next does nothing.
		if (tag.equalsIgnoreCase("Reset")) {// 重置章节位置
			String key = activity.book.getJumpBackPosition();
			// If no jump-back position was saved, Reset does nothing.
			if (key != null) {
				activity.book.jumpToPosition(key);
			}
		} else if (tag.equalsIgnoreCase("Pre")) {
			// 上一章
			BEvent.event("bkmu1001", String.valueOf(0));
			activity.book.setJumpBackPosition(chapterKey);
			if (!activity.book.hasPrevChapter()) {
				APP.showToast(R.string.read_pre_Chap_frist);
			} else {
				activity.book.prevChapter();
			}
		} else if (tag.equalsIgnoreCase("Next")) {
			activity.book.setJumpBackPosition(chapterKey);
			BEvent.event("bkmu1001", String.valueOf(1));
			if (!activity.book.hasNextChapter()) {
				APP.showToast(R.string.read_next_Chap_last);
			} else {
				activity.book.nextChapter();
			}
		}
	}
}
