/*
 * Applies a choice from the default settings context menus. After dismissing the menu it reads the
 * tapped view's Aliquot tag and switches on its id: 1-2 volume key, 3-6 page-turn effect and mode,
 * 16-19 screen close time, 20-23 sleep time, and 4097-4098 read progress style. Each branch writes
 * the tag's value through the activity's configChanger and logs analytics, and the time branches
 * also update anchorView's content description. refreshSlideTexts runs at the end for every id,
 * including ids that match no case.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

/**
 * 点击阅读设置
 */
class DefaultMenuSlideListener implements ListenerSlideText {
	final ActivitySettingDefault activity;
	final ZYContextMenu menu;

	DefaultMenuSlideListener(ActivitySettingDefault asd, ZYContextMenu menuParam) {
		activity = asd;
		menu = menuParam;
	}

	@Override
	public void onSlideClick(View view) {
		menu.dismiss();
		Aliquot tag = (Aliquot) view.getTag();
		switch (tag.mAliquotId) {
		case 1:
		case 2:
			// The event value is inverted: a tag value of 0 logs 1, and any non-zero value logs 0.
			BEvent.event("mu050803", tag.mAliquotValue != 0 ? 0 : 1);
			activity.configChanger.setVolumeKey(tag.mAliquotValue);
			break;

		case 3:
		case 4:
		case 5:
		case 6:
			BEvent.event("mu050804", tag.mAliquotValue);
			activity.configChanger.setPageTurnEffect(tag.mAliquotValue);
			// The mode depends on the tag value, not the id: a value of 3 selects Scroll and any
			// other value selects Read, while the analytics branches below go by the id.
			activity.configChanger.setPageTurnMode(
					tag.mAliquotValue == 3 ? Config_Read.PageTurnMode.Scroll
							: Config_Read.PageTurnMode.Read);
			if (tag.mAliquotId == 3) {
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_flip_no", null);
			} else if (tag.mAliquotId == 6) {
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_flip_hd", null);
			} else if (tag.mAliquotId == 5) {
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_flip_fg", null);
			} else if (tag.mAliquotId == 4) {
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_flip_fz", null);
			}
			break;

		case 16:
			Util.setContentDesc(activity.anchorView, "screen_close/系统");
			// Screen close options log indices 1 to 4 in menu order: id 16 logs 1, 17 logs 2, 18
			// logs 3 and 19 logs 4.
			BEvent.event("mu050811", 1);
			activity.configChanger.setScreenCloseTime(tag.mAliquotValue);
			break;

		case 17:
			Util.setContentDesc(activity.anchorView, "screen_close/5分钟");
			BEvent.event("mu050811", 2);
			activity.configChanger.setScreenCloseTime(tag.mAliquotValue);
			break;

		case 18:
			Util.setContentDesc(activity.anchorView, "screen_close/15分钟");
			BEvent.event("mu050811", 3);
			activity.configChanger.setScreenCloseTime(tag.mAliquotValue);
			break;

		case 19:
			Util.setContentDesc(activity.anchorView, "screen_close/常亮");
			BEvent.event("mu050811", 4);
			activity.configChanger.setScreenCloseTime(tag.mAliquotValue);
			break;

		case 20:
			// Sleep options log their minute count as a string, or "off" for id 23. Id 23 is
			// handled further down, after the progress-style case, and case order does not change
			// the outcome.
			Util.setContentDesc(activity.anchorView, "sleep_time/45分钟");
			activity.configChanger.setSleepTime(tag.mAliquotValue);
			BEvent.event("mu050802", "45");
			break;

		case 21:
			Util.setContentDesc(activity.anchorView, "sleep_time/90分钟");
			activity.configChanger.setSleepTime(tag.mAliquotValue);
			BEvent.event("mu050802", "90");
			break;

		case 22:
			Util.setContentDesc(activity.anchorView, "sleep_time/120分钟");
			activity.configChanger.setSleepTime(tag.mAliquotValue);
			BEvent.event("mu050802", "120");

			break;
		case 4097:
		case 4098:
			activity.configChanger.setReadProgressStyle(tag.mAliquotValue);
			if (tag.mAliquotId == 4098) {
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_show_page", null);
			} else if (tag.mAliquotId == 4097) {
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_show_baifenbi", null);
			}
			break;

		case 23:
			Util.setContentDesc(activity.anchorView, "sleep_time/关闭");
			activity.configChanger.setSleepTime(tag.mAliquotValue);
			BEvent.event("mu050802", "off");
			break;
		}
		activity.refreshSlideTexts();
	}
}
