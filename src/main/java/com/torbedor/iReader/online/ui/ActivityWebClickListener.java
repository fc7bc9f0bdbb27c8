/*
 * Click listener that sends every click on its view to the activity's handleBackPress.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class ActivityWebClickListener implements View.OnClickListener{

	final ActivityWeb activity;
	
	ActivityWebClickListener(ActivityWeb activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBackPress();
	}
}
