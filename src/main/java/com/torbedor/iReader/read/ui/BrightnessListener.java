/*
 * Applies brightness window changes to the reader. The system switch toggles auto brightness, the
 * night switch toggles night mode, and slider moves set a manual brightness. Each path writes
 * through configChanger and sends a BEvent event with the new state.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadBright;

class BrightnessListener implements ListenerBright {

	final Activity_BookBrowser_TXT activity;
	final WindowReadBright brightness;

	BrightnessListener(Activity_BookBrowser_TXT activity, WindowReadBright brightness) {
		this.activity = activity;
		this.brightness = brightness;
	}

	@Override
	public void onSwitchSys(boolean isChecked) {
		activity.configChanger.enableAutoBrightness(isChecked);
		// Reads the flag back from the config rather than using isChecked, so the branch follows
		// what configChanger stored.
		if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
			activity.setBrightnessToSystem();
			BEvent.event("bkmu0703", 1);
		} else {
			activity.updateBrightness();
			BEvent.event("bkmu0703", 0);
		}
	}

	@Override
	public void onSwitchNight(boolean isChecked) {
		activity.configChanger.enableNightMode(isChecked, activity.book.isFineBook());
		// 夜间模式 1：打开、0：关闭
		BEvent.event("bkmu0701", isChecked ? 1 : 0);
	}

	@Override
	public void onChangeBright(float value) {
		// The slider value is divided by 100, so 75 becomes 0.75.
		activity.configChanger.brightnessTo(value / 100);
		// A slider move always turns auto brightness off, in config here and on the window below,
		// before the window mode and activity brightness are refreshed.
		activity.configChanger.enableAutoBrightness(false);
		brightness.autoBright = false; // 关闭自动调节亮度
		BEvent.event("bkmu0702", String.valueOf(value));
		brightness.updateBrightMode(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
		activity.updateBrightness();
	}
}
