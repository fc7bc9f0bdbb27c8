/*
 * Brightness-panel callbacks for the HTML reader. They write the chosen brightness or auto mode
 * through the activity's config changer and then reapply the screen brightness. Switching night
 * mode does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;

class HtmlBrightnessListener implements ListenerBright {

	private boolean firstBrightnessChange;
	final Activity_BookBrowser_HTML activity;

	HtmlBrightnessListener(Activity_BookBrowser_HTML activity) {
		this.activity = activity;
		firstBrightnessChange = false;
	}

	public void onSwitchSys(boolean auto) {
		activity.configChanger.enableAutoBrightness(auto);
		// After the switch, auto mode clamps the brightness and manual mode applies the stored
		// value.
		if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
			activity.clampBrightness();
		} else {
			activity.applyScreenBrightness();
		}
	}

	public void onSwitchNight(boolean night) {
	}

	public void onChangeBright(float brightness) {
		// The preference flag is cleared once per listener instance, on the first slider change.
		if (!firstBrightnessChange) {
			firstBrightnessChange = true;
			SPHelper.getInstance().setBoolean("first_get_bright", false);
		}
		// The slider value is divided by 100 as a float, so 50 becomes 0.5.
		activity.configChanger.brightnessTo(brightness / 100);
		// a manual change turns automatic brightness off
		if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
			// Inside this branch the flag is true, so false is always passed.
			activity.configChanger
					.enableAutoBrightness(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness ? false : true);
		}
		activity.applyScreenBrightness();
	}
}
