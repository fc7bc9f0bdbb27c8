/*
 * Cancelling the backup progress dialog only clears the manager's progressShown flag, so the
 * upload itself goes on.
 */
package app.transfer;

import com.torbedor.iReader.app.APP;

class BackupCancelListener implements APP.CancelListener {

    final BackupManager manager;

    BackupCancelListener(BackupManager backupManager) {
        manager = backupManager;
    }

    @Override
    public void onCancel(Object data) {
        manager.progressShown = false;
    }
}
