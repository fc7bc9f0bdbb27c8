/*
 * One listener is shared by the white and yellow background options and the begin button, and
 * tells them apart by view identity. Picking an option selects it, deselects the other, stores its
 * theme name in pendingName and marks the begin button selected. The begin button acts only while
 * selected: it saves pendingName as UseThemeFile in the ReadSetting preferences, then calls
 * onThemeChosen.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.content.SharedPreferences;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

class ThemeChooseClickListener implements View.OnClickListener {
	final SelectBookActivity activity;

	ThemeChooseClickListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(this.activity.whiteBg == view) {
			this.activity.whiteBg.setSelected(true);
			this.activity.yellowBg.setSelected(false);
			this.activity.whiteBgImage.setImageResource(R.drawable.icon_guide_book_bg_select);
			this.activity.yellowBgImage.setImageResource(R.drawable.icon_guide_book_bg_unselect);
			this.activity.beginButton.setSelected(true);
			this.activity.pendingName = "theme_bg5";
			BEvent.gaEvent("choosebg", "button_press", "choosebg2", null);
		} else if(this.activity.yellowBg == view) {
			this.activity.whiteBg.setSelected(false);
			this.activity.yellowBg.setSelected(true);
			this.activity.yellowBgImage.setImageResource(R.drawable.icon_guide_book_bg_select);
			this.activity.whiteBgImage.setImageResource(R.drawable.icon_guide_book_bg_unselect);
			this.activity.pendingName = "theme_pager";
			this.activity.beginButton.setSelected(true);
			BEvent.gaEvent("choosebg", "button_press", "choosebg1", null);
		} else if(this.activity.beginButton == view && this.activity.beginButton.isSelected()) {
			SharedPreferences.Editor editor = APP.getAppContext().getSharedPreferences("ReadSetting", APP.getMultiProcessMode()).edit();
			editor.putString("UseThemeFile", this.activity.pendingName);
			// commit writes synchronously, so the theme is stored before onThemeChosen runs.
			editor.commit();
			SelectBookActivity.onThemeChosen(this.activity);
			// The white option reports choosebg2 and background_2; the yellow one reports
			// choosebg1 and background_1.
			if(this.activity.yellowBg.isSelected()) {
				BEvent.gaEvent("background", "button_press", "background_1", null);
			} else if(this.activity.whiteBg.isSelected()) {
				BEvent.gaEvent("background", "button_press", "background_2", null);
			}
		}

	}
}
