/*
 * Handles the protect-eyes toggle. Each flip records an event whose "tg" entry is "1" or "0" for
 * the new state and whose "pos" entry is always "3". The state is then passed to
 * Util.changeProtectEyesMIUI.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;

class ProtectEyesMiuiSwitchListener implements ListenerViewToggle {
	final ActivitySettingProtectEyes activity;

	ProtectEyesMiuiSwitchListener(ActivitySettingProtectEyes activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(View view, boolean isSelected) {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("tg", isSelected ? "1" : "0");
		maps.put("pos", "3");
		BEvent.event("mu05080101", maps);
		Util.changeProtectEyesMIUI(isSelected);
	}
};
