/*
 * Receives the outcome of CloudBackupManager's backup and restore tasks and resets the manager's
 * state. For BACKUP or RESTORE it clears the matching busy flag so a new request is accepted,
 * shows a success or error toast and deletes the file at backupPath. In every case it then hides
 * the progress dialog, unless a cancel listener has already cleared progressShowing.
 */
package com.torbedor.iReader.online;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;

class BackupResultListener implements OperationListener {
	final CloudBackupManager manager;
	
	BackupResultListener(CloudBackupManager installer) {
		this.manager = installer;
	}
	
	@Override
	public void onSuccess(SyncType type) {
		switch (type) {

		case BACKUP: {
			manager.backingUp = false;
			APP.showToast(APP.getString(R.string.backup_success));
			FILE.delete(manager.backupPath);
			break;
		}

		case RESTORE: {
			manager.restoring = false;
			APP.showToast(APP.getString(R.string.restore_success));
			FILE.delete(manager.backupPath);
			break;
		}
		// Other SyncType values change no flag and keep the file, but the dialog check below still
		// runs.
		default:
			break;
		}
		
		if (manager.progressShowing) {
			APP.hideProgressDialog();
		}
	}

	@Override
	public void onError(SyncType type) {
		switch (type) {

		case BACKUP: {
			manager.backingUp = false;
			APP.showToast(APP.getString(R.string.backup_error));
			FILE.delete(manager.backupPath);
			break;
		}

		case RESTORE: {
			manager.restoring = false;
			APP.showToast(APP.getString(R.string.restore_error));
			FILE.delete(manager.backupPath);
			break;
		}
		default:
			break;
		}

		if (manager.progressShowing) {
			APP.hideProgressDialog();
		}
	}

}
