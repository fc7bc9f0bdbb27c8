/*
 * Handles the three toggles on the default settings screen, matched by reference. The two-page
 * switch and the book-edge switch write their state to the configChanger, and the progress-mode
 * switch picks a read progress style. Each branch also sets the switch's content description, and
 * any other view is ignored.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

/**
 * switch
 */
class DefaultSwitchListener implements ListenerViewToggle {
	final ActivitySettingDefault activity;

	DefaultSwitchListener(ActivitySettingDefault asd) {
		activity = asd;
	}

	@Override
	public void onToggle(View v, boolean isChecked) {
		if (activity.coverFlowerSwitch == v) {
			activity.configChanger.setTwoPage(isChecked);
			if (isChecked) {
				Util.setContentDesc(activity.coverFlowerSwitch, "enable_two_page/on");
			} else {
				Util.setContentDesc(activity.coverFlowerSwitch, "enable_two_page/off");
			}
		} else if (activity.bookEdgeSwitch == v) {
			activity.configChanger.setBookEdge(isChecked);
			// Book-edge changes are also logged, as "1" when on and "0" when off.
			BEvent.event("mu050806", (isChecked ? "1" : "0"));
			if (isChecked) {
				Util.setContentDesc(activity.bookEdgeSwitch, "real_book_edge/on");
			} else {
				Util.setContentDesc(activity.bookEdgeSwitch, "real_book_edge/off");
			}
		} else if (activity.progressModeSwitch == v) {
			if (isChecked) {
				// The style number comes from parsing a string resource: checked uses
				// ReadProg_Page_Value and unchecked uses ReadProg_Percent_Value. A non-numeric
				// resource would throw NumberFormatException.
				activity.configChanger
						.setReadProgressStyle(Integer.parseInt(
								IreaderApplication.getInstance().getString(R.string.ReadProg_Page_Value)));
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_show_page", null);
				Util.setContentDesc(activity.progressModeSwitch, "read_progress_style_percentage/on");
			} else {
				activity.configChanger
						.setReadProgressStyle(Integer.parseInt(
								IreaderApplication.getInstance().getString(R.string.ReadProg_Percent_Value)));
				BEvent.gaEvent("ActivitySettingDefault", "button_press",
						"read_show_baifenbi", null);
				Util.setContentDesc(activity.progressModeSwitch, "read_progress_style_percentage/off");
			}
		}
	}
}
