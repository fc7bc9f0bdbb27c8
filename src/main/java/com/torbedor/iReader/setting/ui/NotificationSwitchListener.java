package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.read.Config.ConfigMgr;

class NotificationSwitchListener implements ListenerViewToggle {
	final ActivitySettingNotification activity;

	NotificationSwitchListener(ActivitySettingNotification asn) {
		activity = asn;

	}

	// Switch点击事件第一个参数：所点击的控件；第二个参数：点击后Switch的状态（true/false）
	@Override
	public void onToggle(View v, boolean isChecked) {
		// Each switch, matched by reference, writes one general-config flag, and no other view
		// writes anything.
		if (v == activity.pushSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setPushEnabled(isChecked);
		} else if (v == activity.nightPushSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setNightPushEnabled(isChecked);
		} else if (v == activity.soundSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setSoundRemind(isChecked);
		} else if (v == activity.vibrateSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setVibrateRemind(isChecked);
		} else if (v == activity.lightSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setLightRemind(isChecked);
		}
		// Runs for every view, including ones that matched no branch.
		activity.updateContentDesc(v, isChecked);
	}
}
