package com.vellelor.iReader.ui.activity;

import android.content.DialogInterface;

import permission.PermissionHelper;

/**
 * Any button on the denied dialog reports the permission as not granted.
 */
final class PermissionCancelListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	PermissionCancelListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PermissionHelper.applyPermissionState(this.activity, false);
	}
}
