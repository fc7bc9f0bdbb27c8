/*
 * When the watched window closes, posts a NightViewCleanupTask to the activity's handler, so the
 * night-mode view is removed on a later pass of the message queue rather than inside the close
 * callback.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/**
 * 窗口关闭时, 移除夜间模式视图
 */
class NightViewCleanupListener implements ListenerWindowStatus {
	final CartoonWindowHolder holder;
	
	NightViewCleanupListener(CartoonWindowHolder cartoonWindowHolder) {
		holder = cartoonWindowHolder;
	}
	
	@Override
	public void onOpened(int window) {
		
	}
	
	@Override
	public void onClosed(int windowID) {
		
		holder.listener.activity.mHandler.post(new NightViewCleanupTask(this));
	}
}
