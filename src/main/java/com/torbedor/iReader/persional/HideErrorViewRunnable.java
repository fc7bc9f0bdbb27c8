/*
 * Hides the error view on the UI thread; it does nothing if no error has inflated it yet.
 */
package com.torbedor.iReader.persional;

import android.view.View;

class HideErrorViewRunnable implements Runnable {
	final ActivityPersional activity;

	HideErrorViewRunnable(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.errorView != null) {
			activity.errorView.setVisibility(View.GONE);
		}
	}
}
