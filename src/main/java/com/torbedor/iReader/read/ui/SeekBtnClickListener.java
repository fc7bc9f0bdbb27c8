/*
 * Moves the book in response to seek bar buttons, after saving key as the jump-back position.
 * Books with mType 10 differ only on the left button, which moves to the next chapter instead of
 * the next page.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

class SeekBtnClickListener implements ListenerSeekBtnClick {

	final Activity_BookBrowser_TXT activity;
	final String key;
	final boolean flag;

	SeekBtnClickListener(Activity_BookBrowser_TXT activity, String key, boolean flag) {
		this.activity = activity;
		this.key = key;
		this.flag = flag;
	}

	@Override
	public void onClick(int maxIndex, int offsetStep, boolean isLeft, boolean isRight) {
		activity.book.setJumpBackPosition(key);
		if (activity.book.getBookItem().mType != 10) {
			// Right goes to the previous page and left to the next one. With flag set, other
			// clicks go to page maxIndex + offsetStep, so 40 and -1 give page 39.
			if (isRight) {
				activity.book.prevPage(0, 0);
			} else if (isLeft) {
				activity.book.nextPage(0, 0);
			} else if (flag) {
				activity.book.gotoPage(maxIndex + offsetStep);
			} else {
				// Without flag, only the step's sign counts, and a zero step does nothing.
				if (offsetStep > 0) {
					activity.book.nextPage(0, 0);
				} else if (offsetStep < 0) {
					activity.book.prevPage(0, 0);

				}
			}
		} else {
			if (isLeft) {
				activity.book.nextChapter();
			} else if (isRight) {
				activity.book.prevPage(0, 0);
			} else if (flag) {
				activity.book.gotoPage(maxIndex + offsetStep);
			} else {
				if (offsetStep > 0) {
					activity.book.nextPage(0, 0);
				} else if (offsetStep < 0) {
					activity.book.prevPage(0, 0);
				}
			}
		}
	}
}
