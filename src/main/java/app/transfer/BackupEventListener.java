/*
 * Turns an upload's transfer events into backup results. Event 0 becomes onError and event 5
 * becomes onSuccess on the task's BackupCallback, both reported as BACKUP. Any other event is
 * ignored, and so is every event when no callback is set.
 */
package app.transfer;

class BackupEventListener implements TransferListener {

    final BackupTask backupTask;

    BackupEventListener(BackupTask task) {
        backupTask = task;
    }

    @Override
    public void onTransferEvent(int event, Object data) {
        switch (event) {
            case 0:
                if (backupTask.backupListener != null) {
                    backupTask.backupListener.onError(BackupType.BACKUP);
                }
                break;
            case 5:
                if (backupTask.backupListener != null) {
                    backupTask.backupListener.onSuccess(BackupType.BACKUP);
                }
                break;
        }
    }
}
