/*
 * Click listener that reports a home action to the cover view's operation listener as item code 2
 * with null data, and does nothing when no listener is set.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

	final OnlineCoverView coverView;
	
	HomeClickListener(OnlineCoverView coverView){
		this.coverView = coverView;
	}
	
	@Override
	public void onClick(View v) {
		if(coverView.coverViewOperationListener != null){
			// 2: 首页
			coverView.coverViewOperationListener.onTitleBarItemClick(coverView, 2,null);
		}
	}
}
