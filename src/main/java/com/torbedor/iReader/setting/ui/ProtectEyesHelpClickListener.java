/*
 * Opens a fixed online help page through Online.startOnlineURL when clicked, using the owning
 * activity as the launching context.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Entrance.Online;

class ProtectEyesHelpClickListener implements View.OnClickListener {
	final ActivitySettingProtectEyes activity;

	ProtectEyesHelpClickListener(ActivitySettingProtectEyes activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Online.startOnlineURL(this.activity, "http://sys.vendor.example/app/app.php?ca=TopicPage.Eyeshield", false);
	}
};
