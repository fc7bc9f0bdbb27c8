/*
 * Runnable that ReadMenuSiteListener posts 300 ms after the settings item is chosen in the HTML
 * reader; it starts ActivitySettingCHM from the listener's activity and applies the push-left
 * enter and exit animations to that switch.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.setting.ui.ActivitySettingCHM;
import com.torbedor.iReader.tools.Util;

class OpenSettingRunnable implements Runnable {
	final ReadMenuSiteListener siteListener;
	OpenSettingRunnable(ReadMenuSiteListener main) {
		siteListener = main;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(siteListener.activity, ActivitySettingCHM.class);
		siteListener.activity.startActivity(intent);
		Util.overridePendingTransition(siteListener.activity, R.anim.push_left_in, R.anim.push_left_out);
	}
}
