/*
 * Search button handler for ActivityBookListAddBook: it logs a search event, swaps the title bar
 * for the search view, and requests the keyboard for the search input.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.UiUtil;

/**
 * 查询按钮的事件监听
 * 
 */
class SearchClickListener2 implements View.OnClickListener {
	
	final ActivityBookListAddBook activity;
	
	SearchClickListener2(ActivityBookListAddBook activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BEvent.event("bookSearch");
		activity.searchView.setVisibility(View.VISIBLE);
		activity.titleLayout.setVisibility(View.GONE);
		UiUtil.requestVirtualKeyboard(activity, activity.searchView.getInputView());
	}
	
}
