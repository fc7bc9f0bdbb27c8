/*
 * Upload task whose setup, after the normal setup, installs a listener that reports finish or
 * failure to the callback given through setCallback.
 */
package com.torbedor.iReader.online;

import app.transfer.UploadTask;

public class BackupTask extends UploadTask {
	OperationListener callback;

	@Override
	public void setup(String url, String path, String filed, boolean isOpenToken) {
		super.setup(url, path, filed, isOpenToken);
		setListener(new BackupTaskListener(this));
	}

	public void setCallback(OperationListener callback) {
		this.callback = callback;
	}

}
