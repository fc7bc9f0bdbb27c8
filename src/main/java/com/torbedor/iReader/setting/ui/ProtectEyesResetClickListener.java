/*
 * Restores the protect-eyes defaults on click. The read config resets itself first, and then the
 * three seekbars are moved to the restored color, intensity and dim values so the screen shows the
 * stored state.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;

class ProtectEyesResetClickListener implements View.OnClickListener {
	final ActivitySettingProtectEyes activity;

	ProtectEyesResetClickListener(ActivitySettingProtectEyes activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ConfigMgr.getInstance().getReadConfig().recoveryProtectEyesSetting();
		this.activity.colorSeekbar.setProgress(ConfigMgr.getInstance().getReadConfig().mProtectEyesColor);
		this.activity.alphaSeekbar.setProgress(ConfigMgr.getInstance().getReadConfig().mProtectEyesIntensity);
		this.activity.brightnessSeekbar.setProgress(ConfigMgr.getInstance().getReadConfig().mProtectEyesDim);
		// The filter is restarted only when protect-eyes is already on, so a reset never turns the
		// filter on by itself.
		if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
			ScreenFilterService.startFilter(this.activity);
		}
		// The pop flag is set to true on every reset, whether or not the filter runs.
		ConfigMgr.getInstance().getReadConfig().changeProtectEyesPop(true);
		BEvent.event("mu05080105");
	}
};
