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

	final ActivityLocalBase a;

	PopupDismissListener(ActivityLocalBase activity) {
		a = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		a.moreMenuDialog = null;
		a.menuAdapter = null;
	}

}
