/*
 * Opens LoginActivity, tagged as launched from the personal screen, with the options-panel
 * animation.
 */
package com.torbedor.iReader.persional;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.tools.Util;

class StartLoginRunnable implements Runnable {
	final ActivityPersional activity;

	StartLoginRunnable(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("LauncherBy", LauncherByType.Person);
		// Request code 28672 is what ActivityPersional.onActivityResult checks in order to reload
		// the profile after a successful login.
		activity.startActivityForResult(intent, 28672);
		Util.overridePendingTransition(activity, R.anim.options_panel_enter,
				R.anim.options_panel_out);
	}
}
