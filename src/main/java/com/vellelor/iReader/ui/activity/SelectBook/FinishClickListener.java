/*
 * Click handler that records a bootpage skip/finish analytics event and then closes the activity;
 * the event is sent before finish is called.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class FinishClickListener implements View.OnClickListener {
	final SelectBookActivity activity;

	FinishClickListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BEvent.gaEvent("bootpage", "skip", "finish", null);
		this.activity.finish();
	}
}
