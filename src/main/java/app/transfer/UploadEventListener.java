/*
 * Watches an upload's HTTP events and passes every one to the task's TransferListener. On event 5
 * it first deletes the uploaded file if the last part has been sent and deleteAfterUpload is set.
 */
package app.transfer;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class UploadEventListener implements HttpEventListener {

    final UploadTask uploadTask;

    UploadEventListener(UploadTask task) {
        uploadTask = task;
    }

    @Override
    public void onHttpEvent(HttpTask httpTask, int event, Object data) {
        switch (event) {
            case 5:
                // A totalChunks of 0 means the whole file went in one request, so that response
                // completes it.
                if ((uploadTask.totalChunks == 0 || uploadTask.totalChunks == uploadTask.chunkIndex) && uploadTask.deleteAfterUpload) {
                    FILE.delete(uploadTask.filePath);
                }
                break;
        }

        if (uploadTask.listener != null) {
            uploadTask.listener.onTransferEvent(event, data);
        }
    }
}
