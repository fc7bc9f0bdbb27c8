/*
 * Does what the HTML variant does, for the TXT reader: any window close, whatever its id, hides
 * the navigation bar again.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class NavBarHideOnCloseListener implements ListenerWindowStatus {

	final Activity_BookBrowser_TXT activity;

	NavBarHideOnCloseListener(Activity_BookBrowser_TXT activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened(int id) {
	}

	@Override
	public void onClosed(int id) {
		SystemBarUtil.closeNavigationBar(activity);
	}
}
