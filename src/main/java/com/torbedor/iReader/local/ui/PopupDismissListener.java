/*
 * Clears the activity's references to the more menu dialog and its adapter once that dialog is
 * dismissed.
 */
package com.torbedor.iReader.local.ui;

import android.content.DialogInterface;

/**
 * 设置消失取消菜单元素
 * 
 */
class PopupDismissListener implements DialogInterface.OnDismissListener {

	final ActivityLocalBase activity;

	PopupDismissListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.moreMenuDialog = null;
		activity.menuAdapter = null;
	}

}
