/*
 * Finishes the protect-eyes settings activity on click, the same action as the back listener, and
 * keeps no state of its own.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class ProtectEyesExitClickListener implements View.OnClickListener {
	final ActivitySettingProtectEyes activity;

	ProtectEyesExitClickListener(ActivitySettingProtectEyes activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
};
