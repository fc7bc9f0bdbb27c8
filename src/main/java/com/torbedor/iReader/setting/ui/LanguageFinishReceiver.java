/*
 * Closes the language settings activity when any broadcast reaches it, without looking at the
 * intent.
 */
package com.torbedor.iReader.setting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LanguageFinishReceiver extends BroadcastReceiver {
	final ActivitySettingLanguage activity;
	LanguageFinishReceiver(ActivitySettingLanguage asl) {
		activity = asl;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
