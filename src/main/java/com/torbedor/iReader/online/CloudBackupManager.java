/*
 * Runs cloud backup and restore of the local settings through one shared instance, refusing a
 * second request of a kind while one is running. backup writes the config to backupPath and
 * uploads it with a BackupTask. restore downloads into the same path with a RestoreTask. Both
 * tasks report to one BackupResultListener, which resets the state and deletes the file.
 */
package com.torbedor.iReader.online;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * 云端备份/恢复
 * */
public class CloudBackupManager {
	/**
	 * Created lazily by getInstance. Later calls return this same manager.
	 */
	private static CloudBackupManager instance;
	
	private RestoreTask restoreTask;
	private BackupTask backupTask;
	
	private OperationListener resultListener;
	
	/**
	 * While set, these reject a second request. BackupResultListener clears them when the task
	 * reports; cancelling the dialog does not.
	 */
	boolean backingUp;
	boolean restoring;
	/**
	 * Set once the cancelable dialog is shown and cleared by either cancel listener, so the result
	 * listener hides the dialog only if it was not cancelled.
	 */
	boolean progressShowing;
	
	/**
	 * One file serves both directions and is deleted after each BACKUP or RESTORE result.
	 */
	String backupPath;
	
	private CloudBackupManager() {
		initListener();
		
		backupPath = PATH.getBaiduConfigBak();
	}
	
	private void initListener() {
		resultListener = new BackupResultListener(this);
	}
	
	public static CloudBackupManager getInstance() {
		if (instance == null) {
			instance = new CloudBackupManager();
		}
		
		return instance;
	}
	
	/**
	 * 上传数据
	 * */
	public void backup(String userName) {
		if (backingUp) {
			APP.showToast(APP.getString(R.string.waiting_backup));
			return;
		}
		
		// If writing fails, a toast is shown and no flag is set, so a later call can try again.
		if (!ConfigMgr.getInstance().writeBackup(backupPath)) {
			APP.showToast(APP.getString(R.string.backup_data));
			return;
		}
		
		backingUp = true;
		backupTask = new BackupTask();
		backupTask.setup(backupPath, userName, "localSet", true);
		// The callback is attached before upload() so the outcome reaches BackupResultListener.
		backupTask.setCallback(resultListener);

		// The task's toString serves as the dialog id.
		APP.showCancelableDialog(APP.getString(R.string.online_back_up),
				new BackupCancelListener(this), backupTask.toString());
		progressShowing = true;
		backupTask.upload();
	}
	
	/**
	 * 下载数据
	 * */
	public void restore(String userName) {
		if (restoring) {
			APP.showToast(APP.getString(R.string.waiting_restore));
			return;
		}
		
		// The flag is raised before the task is built, and the listener is attached before
		// resume() runs.
		restoring = true;
		restoreTask = new RestoreTask();
		restoreTask.startDownload(userName, backupPath, 0, true);
		restoreTask.setCallback(resultListener);
		
		APP.showCancelableDialog(APP.getString(R.string.online_back_restore),
				new RestoreCancelListener(this), restoreTask.toString());
		progressShowing = true;		
		restoreTask.resume();
	}
}
