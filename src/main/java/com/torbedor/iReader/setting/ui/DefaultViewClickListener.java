/*
 * Routes taps on the slide rows of the default settings screen, matched by reference. The screen
 * close, sleep and progress style rows open a context menu built from the matching IMenu choices.
 * The eye-protection row logs an event and opens the eye-protection controller.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.ui.IMenu;

/**
 * 默认点击事件
 */
class DefaultViewClickListener implements ListenerSlideText {
	final ActivitySettingDefault activity;

	DefaultViewClickListener(ActivitySettingDefault asd) {
		activity = asd;
	}

	@Override
	public void onSlideClick(View view) {
		if (view == activity.lightSlider) {// 灭屏时间
			// Without write-settings permission the tap does nothing further and no menu opens.
			if (!activity.checkWriteSettingsPermission()) {
				return;
			}
			activity.showContextMenu(view, IMenu.initAliquotLight(),
					R.string.setting_title_group_screenClose);
		} else if (view == activity.sleepSlider) {// 睡眠时间
			activity.showContextMenu(view, IMenu.initAliquotSleep(),
					R.string.setting_title_group_sleep);
		} else if (view == activity.protectEyesSlider) {// 护眼模式
			BEvent.event("mu050801");
			// The dialog is kept on the activity. The callback updates protectEyesSlider when the
			// mode changes.
			activity.overlayHelper = ProtectEyesController.create(activity, new ProtectEyesMenuCallback(this));
		} else if (view == activity.progressModeSwitch) { // 阅读进度样式
			activity.showContextMenu(view, IMenu.initAliquotReadProgStyle(),
					R.string.setting_title_group_readProgStyle);
		}
	}
}
