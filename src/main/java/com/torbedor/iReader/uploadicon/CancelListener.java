/*
 * When the dialog is cancelled, calls cancel on the upload held in ActivityUploadIconEdit's static
 * uploader field.
 */
package com.torbedor.iReader.uploadicon;

import com.torbedor.iReader.app.APP;

/**
 * 对话框的取消回调
 */
class CancelListener implements APP.CancelCallback {

	ActivityUploadIconEdit activity;

	CancelListener(ActivityUploadIconEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Object obj) {
		ActivityUploadIconEdit.uploader.cancel();
	}

}
