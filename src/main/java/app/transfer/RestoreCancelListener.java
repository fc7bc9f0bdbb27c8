/*
 * Cancelling the restore dialog only clears the manager's progressShown flag; the download goes on
 * and still reports its result.
 */
package app.transfer;

import com.torbedor.iReader.app.APP;

class RestoreCancelListener implements APP.CancelListener {

    final BackupManager manager;

    RestoreCancelListener(BackupManager backupManager) {
        manager = backupManager;
    }

    @Override
    public void onCancel(Object data) {
        manager.progressShown = false;
    }
}
