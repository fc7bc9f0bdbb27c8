/*
 * Receives the outcome of a backup or a restore, told apart by BackupType.
 */
package app.transfer;

public interface BackupCallback {
    public void onSuccess(BackupType type);

    public void onError(BackupType type);
}
