/*
 * Saves notification preferences from the notification settings screen. Each toggle is matched by
 * reference against the update, recommendation, activity, ticket and sign-reminder switches, and
 * its new state is written to the matching general-config setter.
 */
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
		if (v == activity.updateSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setUpdateNotifyEnabled(isChecked);
		} else if (v == activity.recommendSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setRecommendNotifyEnabled(isChecked);
		} else if (v == activity.activitySwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setActivityNotifyEnabled(isChecked);
		} else if (v == activity.ticketSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setTicketNotifyEnabled(isChecked);
		} else if (v == activity.signSwitch) {
			ConfigMgr.getInstance().getGeneralConfig()
					.setSignRemindEnabled(isChecked);
		}
		// Runs for every toggle, so the content description is refreshed even when v matched none
		// of the five switches.
		activity.updateContentDesc(v, isChecked);
	}
}
