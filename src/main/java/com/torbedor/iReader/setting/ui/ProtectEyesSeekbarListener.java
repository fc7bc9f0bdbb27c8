/*
 * Reacts to the three protect-eyes seekbars of ActivitySettingProtectEyes. While a bar is dragged
 * it only refreshes the text beside it. When a drag ends it saves the value in the read config,
 * turns the protect-eyes flag on, starts the screen filter and ticks the activity's switch. The
 * bars are told apart by comparing references against the activity's fields.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Setting_Seekbar;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;

class ProtectEyesSeekbarListener implements Setting_Seekbar.SeekbarChangeListener {
	final ActivitySettingProtectEyes activity;

	ProtectEyesSeekbarListener(ActivitySettingProtectEyes activity) {
		this.activity = activity;
	}

	@Override
	public void onAdjustFinish(View seekbar, int progress, int max) {
		if (seekbar == this.activity.colorSeekbar) {
			BEvent.event("mu05080102", String.valueOf(progress));
			ConfigMgr.getInstance().getReadConfig().changeProtectEyesColor(progress);
		} else if (seekbar == this.activity.alphaSeekbar) {
			ConfigMgr.getInstance().getReadConfig().changeProtectEyesIntensity(progress);
			BEvent.event("mu05080103", String.valueOf(progress));
		} else if (seekbar == this.activity.brightnessSeekbar) {
			ConfigMgr.getInstance().getReadConfig().changeProtectEyesDim(progress);
			BEvent.event("mu05080104", String.valueOf(progress));
		}
		// Adjusting any bar turns protect-eyes on, so the flag is set before the filter starts;
		// the check avoids a second write when it is already on.
		if (!ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
			ConfigMgr.getInstance().getReadConfig().changeProtectEyes(true);
		}
		ScreenFilterService.startFilter(IreaderApplication.getInstance());
		this.activity.protectEyesSwitch.setChecked(true);
	}

	@Override
	public void onAdjusting(View seekbar, int progress) {
		// Only the brightness bar writes its value during the drag, so the dim changes live; color
		// and intensity are saved only in onAdjustFinish.
		if (seekbar == this.activity.colorSeekbar) {
			// 游标变动后刷新其右侧文字
			this.activity.colorSeekbar.setRightText(progress + "K");
		} else if (seekbar == this.activity.alphaSeekbar) {
			// 游标变动后刷新其右侧文字
			this.activity.alphaSeekbar.setRightText(progress + "%");
		} else if (seekbar == this.activity.brightnessSeekbar) {
			// 游标变动后刷新其右侧文字
			ConfigMgr.getInstance().getReadConfig().changeProtectEyesDim(progress);
			this.activity.brightnessSeekbar.setRightText(progress + "%");
		}
	}
};
