package com.vellelor.iReader.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torbedor.iReader.app.APP;

final class PermissionSettingsListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	PermissionSettingsListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Positive opens this app's system settings page. The result goes to the activity that APP
		// currently holds, normally the welcome screen, with code 4101. Any other button finishes
		// the welcome screen.
		if (id == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", APP.getAppContext().getPackageName(), null);
			intent.setData(uri);
			APP.getCurrActivity().startActivityForResult(intent,
					4101);
		} else {
			this.activity.finish();
		}
	}
}
