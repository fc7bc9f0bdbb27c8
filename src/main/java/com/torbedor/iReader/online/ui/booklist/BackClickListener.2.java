/*
 * Back button handler that hands control to the activity's goBack.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

/**
 * 返回按钮的事件监听
 * 
 */
class BackClickListener implements View.OnClickListener {
	
	final ActivityBookListAddBook activity;
	
	BackClickListener(ActivityBookListAddBook activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}

}
