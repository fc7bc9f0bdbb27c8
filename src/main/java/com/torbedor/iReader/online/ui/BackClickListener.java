/*
 * Click listener that reports a back action to the cover view's operation listener as item code 1
 * with null data, and does nothing when no listener is set.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final OnlineCoverView coverView;
	
	BackClickListener(OnlineCoverView coverView){
		this.coverView = coverView;
	}
	
	@Override
	public void onClick(View v) {
		if(coverView.coverViewOperationListener != null){
			// 1: 返回
			coverView.coverViewOperationListener.onTitleBarItemClick(coverView, 1,null);
		}
	}

}
