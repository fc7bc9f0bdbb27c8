/*
 * Hides the soft keyboard as soon as the result list starts a touch scroll or fling; onScroll does
 * nothing.
 */
package com.torbedor.iReader.bookshelf.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener{

	final SearchLocalBookDialog dialog;
	
	ListScrollListener(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// Uses the input method manager that showSoftKeyboard fetched, or fetches one from
			// the view if the keyboard helper has not run yet.
			InputMethodManager imm = dialog.inputMethodManager;
			if (imm == null) {
				imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			imm.hideSoftInputFromWindow(
							view.getWindowToken(), 0);
			break;
		}
	}
}
