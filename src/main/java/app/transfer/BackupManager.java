/*
 * Runs online backup and restore through a lazily created singleton, refusing a second backup or
 * restore while one is busy. backup writes the settings to localPath and uploads that file with a
 * BackupTask under a cancelable dialog. restore downloads an archive to the same localPath with a
 * RestoreTask. Both tasks report to one shared BackupResultHandler, which clears backingUp or
 * restoring, deletes localPath and hides the dialog while progressShown holds.
 */
package app.transfer;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;

public class BackupManager {
	private BackupTask backupTask;

	private RestoreTask restoreTask;

	private BackupCallback callback;

	String localPath;

	private static BackupManager instance;

	/**
	 * Set when an upload starts and cleared only by the result handler, so further backups get a
	 * toast until the first ends.
	 */
	boolean backingUp;

	boolean restoring;

	/**
	 * The cancel listeners clear this flag, so the result handler skips hiding a dialog the user
	 * already closed.
	 */
	boolean progressShown;

	private BackupManager() {
		initCallback();
		localPath = PATH.getBaiduConfigBak();
	}

	private void initCallback() {
		callback = new BackupResultHandler(this);
	}

	public static BackupManager getInstance() {
		if (instance == null) {
			instance = new BackupManager();
		}
		return instance;
	}

	public void backup(String path) {
		if (backingUp) {
			APP.showToast(APP.getResources().getString(R.string.waiting_backup));
			return;
		}

		// If the settings file cannot be written, nothing is uploaded and backingUp stays false.
		if (!ConfigMgr.getInstance().writeBackup(localPath)) {
			APP.showToast(APP.getResources().getString(R.string.backup_data));
		} else {
			backingUp = true;
			backupTask = new BackupTask();
			// The file is posted as form field localSet and marked for deletion after the upload's
			// final response.
			backupTask.setup(localPath, path, "localSet", true);
			backupTask.setListener(callback);
			APP.showCancelableDialog(APP.getResources().getString(R.string.online_back_up), new BackupCancelListener(this), backupTask.toString());
			progressShown = true;
			backupTask.upload();
		}
	}

	public void restore(String path) {
		if (restoring) {
			APP.showToast(APP.getResources().getString(R.string.waiting_restore));
			return;
		}
		restoring = true;
		restoreTask = new RestoreTask();
		// This call must come before resume: startDownload builds the DownloadInfo that resume
		// reads.
		restoreTask.startDownload(path, localPath, 0, true);
		restoreTask.setListener(callback);
		APP.showCancelableDialog(APP.getResources().getString(R.string.online_back_restore), new RestoreCancelListener(this), restoreTask.toString());
		progressShown = true;
		restoreTask.resume();
	}
}
