/*
 * Stops the activity's background tasks when its dialog is dismissed, leaving loadingDialog and
 * the other references untouched.
 */
package com.torbedor.iReader.local.ui;

import android.content.DialogInterface;

class RefreshOnDismissListener implements DialogInterface.OnDismissListener {

	final ActivityLocalBase activity;

	RefreshOnDismissListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.stopBackgroundTasks();
	}

}
