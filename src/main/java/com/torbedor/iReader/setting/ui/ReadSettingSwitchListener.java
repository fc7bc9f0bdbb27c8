/*
 * Applies the sound-key, soft-open and fullscreen switches of ActivitySettingRead. The toggled
 * view is matched by reference, the new state goes to the activity's configChanger, and an event
 * records "1" or "0".
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;

class ReadSettingSwitchListener implements ListenerViewToggle {
	final ActivitySettingRead activity;

	ReadSettingSwitchListener(ActivitySettingRead activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(View view, boolean isSelected) {

		if (this.activity.soundKeySwitch == view) {
			BEvent.event("mu050812", isSelected ? "1" : "0");
			this.activity.configChanger.enableSoundKey(isSelected);
		} else if (view == this.activity.softOpenSwitch) {
			this.activity.configChanger.enableSoftOpen(isSelected);
			BEvent.event("mu0502", isSelected ? "1" : "0");
		} else if (this.activity.fullscreenSwitch == view) {
			BEvent.event("mu050813", isSelected ? "1" : "0");
			this.activity.configChanger.enableFullscreen(isSelected);
		}
		// Runs for every toggle, even for a view that matches none of the three switches, so the
		// content description always follows isSelected.
		activity.updateContentDesc(view,isSelected);
	}
};
