/*
 * When the loading dialog is dismissed, background tasks stop and the activity's loadingDialog
 * reference is cleared.
 */
package com.torbedor.iReader.local.ui;

import android.content.DialogInterface;

/**
 * 加载框取消释放通知
 * 
 */
class LocalDialogDismissListener implements DialogInterface.OnDismissListener {

	final ActivityLocalBase activity;

	LocalDialogDismissListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.stopBackgroundTasks();
		activity.loadingDialog = null;
	}

}
