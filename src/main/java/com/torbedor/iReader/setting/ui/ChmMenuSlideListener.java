/*
 * Applies a choice from the CHM settings context menu. The menu is dismissed and the tapped view's
 * Aliquot tag is read. Ids 16 to 19 set the screen close time and ids 20 to 23 set the sleep time,
 * both from the tag's value, and the activity is refreshed for any id.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

/**
 * 点击阅读设置
 */
class ChmMenuSlideListener implements ListenerSlideText {
	final ActivitySettingCHM chmActivity;
	final ZYContextMenu menu;

	ChmMenuSlideListener(ActivitySettingCHM chm, ZYContextMenu menuParam) {
		chmActivity = chm;
		menu = menuParam;
	}

	@Override
	public void onSlideClick(View view) {
		menu.dismiss();
		Aliquot tag = (Aliquot) view.getTag();
		switch (tag.mAliquotId) {
		case 16:
		case 17:
		case 18:
		case 19:
			chmActivity.configChanger.setScreenCloseTime(tag.mAliquotValue);
			break;

		case 20:
		case 21:
		case 22:
		case 23:
			chmActivity.configChanger.setSleepTime(tag.mAliquotValue);
			break;
		}
		// 更新UI
		chmActivity.clearCurrentActivity();
	}
}
