/*
 * Skip button handler: for a logged-out user it sets the selection mask to 1118481 and closes the
 * activity, while a logged-in user is handed to onSkipLoggedIn.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;

class SkipClickListener implements View.OnClickListener {
	/**
	 * Time of the last accepted logged-out click; it starts at 0, so the first click always passes
	 * the 500 ms check, and a filtered click sends no analytics event.
	 */
	long lastClickTime;
	final SelectBookActivity activity;

	SkipClickListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(!Account.getInstance().isLoginValid()) {
			long now = System.currentTimeMillis();
			long elapsed = now - this.lastClickTime;
			// ignore repeated clicks within 500 ms
			if(0L < elapsed && elapsed < 500L) {
				return;
			}

			this.lastClickTime = now;
			this.activity.selectionMask = 1118481;
			this.activity.finish();
		} else {
			SelectBookActivity.onSkipLoggedIn(this.activity);
		}

		BEvent.gaEvent("bootpage", "skip", "skip", null);
	}
}
