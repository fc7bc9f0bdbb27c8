/*
 * Implemented by BackupResultListener. CloudBackupManager gives one instance to both its backup
 * and restore tasks.
 */
package com.torbedor.iReader.online;

/**
 * 备份或者恢复进行完成之后的回调
 * */
public interface OperationListener {
	void onSuccess(SyncType type);
	void onError(SyncType type);
}
