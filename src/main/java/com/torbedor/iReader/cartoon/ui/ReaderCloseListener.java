/*
 * Closes the navigation bar on the cartoon activity each time the watched window closes; opening a
 * window does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class ReaderCloseListener implements ListenerWindowStatus {
	final ActivityCartoon	activity;
	
	ReaderCloseListener(ActivityCartoon cartoon) {
		activity = cartoon;
	}
	@Override
	public void onOpened(int windowId) {
		
	}
	@Override
	public void onClosed(int windowId) {
		SystemBarUtil.closeNavigationBar(activity);
	}
}
