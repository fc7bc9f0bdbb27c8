/*
 * Opens the cartoon settings screen from the menu listener's activity and applies a push-left
 * transition. The transition is applied to whatever APP.getCurrActivity() returns at that moment,
 * not to host.activity.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class OpenSettingsTask implements Runnable {
	final CartoonMenuItemListener host;
	
	OpenSettingsTask(CartoonMenuItemListener listener) {
		host = listener;
	}
	
	@Override
	public void run() {
		Intent mIntent = new Intent(host.activity, ActivitySettingCartoon.class);
		host.activity.startActivity(mIntent);
		
		Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
