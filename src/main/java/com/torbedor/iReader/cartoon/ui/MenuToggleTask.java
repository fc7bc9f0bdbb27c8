/*
 * Toggles the reader's control menu with id 900000000: it closes the menu when it can be closed,
 * otherwise opens it over the read window when it can be opened and logs funcbar_open.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * 切换操作菜单的显示与隐藏
 */
class MenuToggleTask implements Runnable {
	final ActivityCartoon activity;
	
	MenuToggleTask(ActivityCartoon cartoon) {
		activity = cartoon;
	}
	
	@Override
	public void run() {
		if (activity.mControl.canCloseMenu()) {
			activity.mControl.dissmiss(900000000);
		} else if (activity.mControl.canOpenMenu()) {
			activity.mControl.show(900000000, activity.readWindow);
			BEvent.event("funcbar_open");// 统计
		}
	}
}
