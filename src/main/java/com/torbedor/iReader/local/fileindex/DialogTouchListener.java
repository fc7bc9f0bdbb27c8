/*
 * Hides the soft keyboard when a finger goes down on the search bar outside the edit box.
 */
package com.torbedor.iReader.local.fileindex;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.torbedor.iReader.ui.extension.view.listener.DispatchTouchListener;

class DialogTouchListener implements DispatchTouchListener {
	
	final SearchResultDialog dialog;
	
	DialogTouchListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDispatchTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Rect rect = new Rect();
			dialog.searchEdit.getGlobalVisibleRect(rect);
			// The event coordinates are tested against the edit box's on-screen rectangle; only
			// ACTION_DOWN is checked, so each gesture triggers at most one hide.
			if (!rect.contains((int)ev.getX(), (int)ev.getY())) {
				dialog.hideKeyboard();
			}
		}
	}
}
