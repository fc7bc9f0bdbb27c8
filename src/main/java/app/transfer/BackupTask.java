/*
 * Uploads a file and passes its events, through a BackupEventListener, to the BackupCallback given
 * by setListener.
 */
package app.transfer;

public class BackupTask extends UploadTask {

    BackupCallback backupListener;

    @Override
    public void setup(String path, String url, String paramName, boolean deleteFile) {
        super.setup(path, url, paramName, deleteFile);
        // This call resolves to UploadTask's TransferListener setter, not the BackupCallback one
        // below.
        setListener(new BackupEventListener(this));
    }

    public void setListener(BackupCallback listener) {
        this.backupListener = listener;
    }
}
