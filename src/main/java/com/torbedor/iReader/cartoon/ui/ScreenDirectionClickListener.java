/*
 * Toggles the screen orientation lock, but only when chapters are loaded and the page style for
 * the current orientation is supported. It then closes the page-style window and logs the switch.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.ui.window.WindowCartoonPageStyle;

import java.util.HashMap;

class ScreenDirectionClickListener implements View.OnClickListener {
	final ActivityCartoon		activity;
	final WindowCartoonPageStyle pageStyle;
	
	ScreenDirectionClickListener(ActivityCartoon cartoon, WindowCartoonPageStyle style) {
		activity = cartoon;
		pageStyle = style;
	}
	@Override
	public void onClick(View v) {
		if (activity.chapterCache != null && activity.chapterCache.size() != 0) {
			int mode = activity.cartoonMode;
			boolean orientation = activity.isScreenPortrait();
			int tg = 0;
			tg = (orientation ? 1 : 0);
			// The style checked depends on the current orientation: 12 while in portrait and 3 in
			// landscape.
			int pageStl = orientation ? 12 : 3;
			if (CartoonHelper.isPageStyleSupported(mode, pageStl)) {
				// The lock is set with the opposite of the current portrait flag, so a portrait
				// screen passes false.
				activity.setOrientationLock(!orientation);
				activity.mControl.dissmiss(pageStyle.getId());
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tg", String.valueOf(tg));
				// tg is 1 when switching from portrait and 0 from landscape; type is 1 only when
				// cartoonMode is 0.
				map.put("type", String.valueOf(activity.cartoonMode == 0 ? 1 : 0));
				BEvent.event("screenDirc_mode", map);
			}
		}
	}
}
