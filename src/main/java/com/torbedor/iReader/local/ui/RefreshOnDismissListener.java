/*
 * Stops the activity's background tasks when its dialog is dismissed, leaving loadingDialog and
 * the other references untouched.
 */
package com.torbedor.iReader.local.ui;

import android.content.DialogInterface;

class RefreshOnDismissListener implements DialogInterface.OnDismissListener {

	final ActivityLocalBase a;

	RefreshOnDismissListener(ActivityLocalBase activity) {
		a = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		a.stopBackgroundTasks();
	}

}
