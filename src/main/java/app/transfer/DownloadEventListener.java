/*
 * Drives a DownloadTask from its HTTP client's events. Failures, size and progress reports, the
 * end of the transfer and on-disk progress ticks each update the task's DownloadInfo and then call
 * the matching task hook.
 */
package app.transfer;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpProgress;
import com.torbedor.net.HttpTask;

class DownloadEventListener implements HttpEventListener {

    final DownloadTask task;

    DownloadEventListener(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public void onHttpEvent(HttpTask httpTask, int event, Object data) {
        switch (event) {
            // Event 0 carries the error text, and only "recv body error" is retried, resuming from
            // the bytes on disk. retryCount reaches 1 and 2 with retries, and the third such error
            // goes to onError.
            case 0: {
                String error = (String) data;
                if (error.equals("recv body error")) {
                    task.retryCount++;
                    if (task.retryCount < 3) {
                        task.retry();
                        return;
                    }
                }
                task.onError();
                break;
            }

            case 4: {
                HttpProgress progress = (HttpProgress) data;
                // A totalSize of 0 means the size is not yet known. The first progress event sets
                // it to the response length plus the bytes kept, so 3000 remaining after 2000 kept
                // gives 5000.
                if (task.info.totalSize == 0) {
                    task.info.totalSize = progress.contentLength + task.info.resumeOffset;
                    task.onSizeKnown();
                }
                if (task.info.totalSize < progress.contentLength) {
                    task.info.totalSize = progress.contentLength;
                }
                task.info.receivedBytes = task.info.resumeOffset + progress.received;
                break;
            }

            case 7:
                // A missing temp file counts as a failure; otherwise the temp file is renamed to
                // savePath when the two differ.
                if (!FILE.isExist(task.info.tempPath)) {
                    task.onError();
                    break;
                }
                if (!task.info.tempPath.equals(task.info.savePath)) {
                    FILE.rename(task.info.tempPath, task.info.savePath);
                }
                task.onComplete();
                break;

            case 8: {
                // The percent comes from the file's size on disk, not from receivedBytes, and
                // computePercent caps it at 99.
                int onDisk = (int) FILE.getSize(task.info.tempPath);
                task.info.progress = DownloadInfo.computePercent(
                        task.info.totalSize, onDisk);
                task.onProgress();
                break;
            }
        }
    }
}
