/*
 * Hides the keyboard as soon as the result list starts a drag or a fling; the idle state and
 * per-frame scroll events are ignored.
 */
package com.torbedor.iReader.local.fileindex;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ListScrollListener implements OnScrollListener {
	
	final SearchResultDialog dialog;
	
	ListScrollListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case OnScrollListener.SCROLL_STATE_FLING:
			// Null until showKeyboard has run, so in that case no keyboard was ever requested.
			if (dialog.inputMethodManager != null) {
				dialog.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		}
	}
}
