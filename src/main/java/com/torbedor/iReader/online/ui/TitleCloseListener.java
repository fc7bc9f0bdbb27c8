/*
 * Click listener that finishes the ActivityWebNoTitle it holds whenever its view is clicked.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class TitleCloseListener implements View.OnClickListener
{
	final ActivityWebNoTitle activity;
	
	TitleCloseListener(ActivityWebNoTitle activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
