/*
 * Clears the manager's progressShowing flag when the restore dialog is cancelled, so
 * BackupResultListener skips hiding it.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;

class RestoreCancelListener implements APP.CancelCallback {
	final CloudBackupManager manager;
	
	RestoreCancelListener(CloudBackupManager installer) {
		this.manager = installer;
	}

	@Override
	public void onCancel(Object id) {
		manager.progressShowing = false;
	}
}
