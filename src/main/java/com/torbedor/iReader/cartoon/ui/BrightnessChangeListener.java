/*
 * Applies the brightness window's choices to the cartoon reader. Toggling follow-system brightness
 * and moving the slider both go through the activity's config changer, then refresh the screen
 * brightness and log an event. The night switch does nothing here.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadBright;

class BrightnessChangeListener implements ListenerBright {
	final ActivityCartoon	activity;
	final WindowReadBright	brightWindow;
	
	private boolean firstChange;	// 是否已调节过
	
	BrightnessChangeListener(ActivityCartoon cartoon, WindowReadBright bright) {
		activity = cartoon;
		brightWindow = bright;
		
		firstChange = false;
	}
	@Override
	public void onSwitchSys(boolean switchon) {
		activity.configChanger.enableAutoBrightness(switchon);
		// The branch reads the config back after the change instead of using switchon, so the
		// brightness applied follows what the config actually holds.
		if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
			activity.setBrightnessToSystem();
			BEvent.event("systemLumi", 1);// 跟随系统
		} else {
			activity.updateBrightness();
			BEvent.event("systemLumi", 0);// 不跟随系统
		}
	}
	@Override
	public void onSwitchNight(boolean switchon) {
	}
	@Override
	public void onChangeBright(float value) {
		// Only the first slider move during this listener's life clears the first_get_bright
		// preference.
		if(!firstChange) {
			firstChange = true;
			SPHelper.getInstance().setBoolean("first_get_bright", false);
		}
		// Slider values are percentages, so 50 becomes 0.5f. A manual move also turns auto
		// brightness off, and the window's mode is updated to match before the screen is
		// refreshed.
		activity.configChanger.brightnessTo(value / 100.0f);
		activity.configChanger.enableAutoBrightness(false);

		brightWindow.autoBright = false;
		BEvent.event("lumi_setting", String.valueOf(value));// 统计
		
		brightWindow.updateBrightMode(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
		activity.updateBrightness();
	}
}
