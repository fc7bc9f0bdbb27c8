/*
 * Closes the protect-eyes settings activity when its back view is clicked; the activity is held
 * only so finish can be called on it.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class ProtectEyesBackClickListener implements View.OnClickListener {
	final ActivitySettingProtectEyes activity;

	ProtectEyesBackClickListener(ActivitySettingProtectEyes activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
};
