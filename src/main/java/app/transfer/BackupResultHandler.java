/*
 * Ends a backup or a restore by the type's ordinal, 0 for BACKUP and 1 for RESTORE. It clears the
 * matching busy flag on the manager, toasts success or failure, and deletes the file at localPath
 * either way. Afterwards it hides the progress dialog, but only if the user has not cancelled it.
 */
package app.transfer;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;

class BackupResultHandler implements BackupCallback {

    final BackupManager manager;

    BackupResultHandler(BackupManager backupManager) {
        manager = backupManager;
    }

    @Override
    public void onSuccess(BackupType type) {
        // The ordinals follow BackupType's declaration order, so reordering that enum would swap
        // these branches.
        switch (type.ordinal()) {
            case 0:
                manager.backingUp = false;
                APP.showToast(APP.getResources().getString(R.string.backup_success));
                FILE.delete(manager.localPath);
                break;
            case 1:
                manager.restoring = false;
                APP.showToast(APP.getResources().getString(R.string.restore_success));
                FILE.delete(manager.localPath);
                break;
        }
        if (manager.progressShown) {
            APP.hideProgressDialog();
        }
    }

    @Override
    public void onError(BackupType type) {
        switch (type.ordinal()) {
            case 0:
                manager.backingUp = false;
                APP.showToast(APP.getResources().getString(R.string.backup_error));
                FILE.delete(manager.localPath);
                break;
            case 1:
                manager.restoring = false;
                APP.showToast(APP.getResources().getString(R.string.restore_error));
                FILE.delete(manager.localPath);
                break;
        }
        if (manager.progressShown) {
            APP.hideProgressDialog();
        }
    }
}
