/*
 * Hides the activity's loading progress view on the UI thread unless the activity is finishing; it
 * is posted while the non-shelf tab loads.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class CloudProgressHideRunnable implements Runnable {

	final CloudDataLoadRunnable parent;

	CloudProgressHideRunnable(CloudDataLoadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (!parent.activity.isFinishing()) {
			parent.activity.loadingProgress.setVisibility(View.GONE);
		}
	}
}
