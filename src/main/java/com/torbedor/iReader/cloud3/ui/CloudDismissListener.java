package com.torbedor.iReader.cloud3.ui;

import android.content.DialogInterface;

class CloudDismissListener implements DialogInterface.OnDismissListener {

	final ActivityCloud activity;

	CloudDismissListener(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Refreshes the current page after the dialog closes, then drops the popupDialog
		// reference.
		activity.refreshTab(activity.currentTabIndex());
		activity.popupDialog = null;
	}
}
