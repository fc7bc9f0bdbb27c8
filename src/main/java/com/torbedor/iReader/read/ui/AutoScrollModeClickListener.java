/*
 * Handles a tap on an auto-scroll mode button: the tapped view's id picks mode 1 or 0, which is
 * saved to config, applied in the layout core, shown on the window, and then the window is
 * dismissed.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

class AutoScrollModeClickListener implements View.OnClickListener {

	final Activity_BookBrowser_TXT activity;
	final WindowAutoScroll scroll;

	AutoScrollModeClickListener(Activity_BookBrowser_TXT activity, WindowAutoScroll scroll) {
		this.activity = activity;
		this.scroll = scroll;
	}

	@Override
	public void onClick(View v) {
		// Only the scroll_page view gives mode 1; any other clicked view gives 0.
		int iMode = v.getId() == R.id.scroll_page ? 1 : 0;
		BEvent.event("mu050803", iMode);
		activity.configChanger.setAutoScrollMode(iMode);
		activity.layoutCore.setConfigScrollMode(iMode);
		// Reloads only after both mode setters have run, so the reload sees the new mode.
		activity.layoutCore.reloadScrollEffect();
		scroll.setAotoScrollText(iMode);
		activity.mControl.dissmiss(scroll.getId());
	}
}
