/*
 * Downloads one URL into a file, resuming where the temp file ends. createInfo or startDownload
 * must build the DownloadInfo first. resume then opens a fresh HTTP client whose
 * DownloadEventListener calls the onSizeKnown, onProgress, onError and onComplete hooks that
 * subclasses override. pause, suspend and cancel all cancel the client and differ in the status
 * they leave: paused, waiting or idle.
 */
package app.transfer;

import com.torbedor.iReader.tools.FILE;

import http.HttpApiClient;

import java.io.Serializable;
import java.util.HashMap;

public class DownloadTask implements Serializable {
    /**
     * These values are what info.status holds; STATE_QUEUED and STATE_WAITING share 3.
     */
    public static final int STATE_INVALID = -2;
    public static final int STATE_CANCELLED = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_RETRYING = 5;
    public static final int STATE_MERGING = 6;
    public static final int STATE_VERIFYING = 7;
    public static final int STATE_QUEUED = 3;

    private static final long serialVersionUID = -118624299459668687L;

    public DownloadInfo info;
    /**
     * Values supplied by the caller and read back by key, such as a book's resource fields.
     */
    protected HashMap<String, Object> extras;
    protected int expectedSize;
    /**
     * Counted by DownloadEventListener for body errors, and reset whenever the info is replaced or
     * the task is paused or suspended.
     */
    int retryCount;
    private HttpApiClient httpClient;

    public DownloadTask() {
        extras = new HashMap<String, Object>();
    }

    /**
     * Copies each entry into this task's map, overwriting any key already present.
     */
    public void putExtras(HashMap<String, Object> extras) {
        HashMap<String, Object> temp = extras;
        for (String key : temp.keySet()) {
            Object value = temp.get(key);
            this.extras.put(key, value);
        }
    }

    public Object getExtra(String key) {
        return extras == null ? null : extras.get(key);
    }

    public void onRestart() {
    }

    protected void onSizeKnown() {
    }

    protected void onError() {
        // A failed task ends paused (2), so it can be resumed or replaced.
        info.status = 2;
    }

    protected void onProgress() {
    }

    protected void onComplete() {
        info.status = 4;
    }

    public void setInfo(DownloadInfo info) {
        retryCount = 0;
        this.info = info;
    }

    public void startDownload(String url, String path, int expectedSize,
                              boolean useTempFile) {
        // Resume is always on here, so an existing temp file is continued rather than deleted.
        createInfo(url, path, expectedSize, useTempFile, true);
    }

    public void setStatus(int status) {
        if (info != null) {
            info.status = status;
        }
    }

    /**
     * A new DownloadInfo built with resume off deletes the temp file at once.
     */
    public void createInfo(String url, String path, int expectedSize,
                           boolean useTempFile, boolean resumeEnabled) {
        this.expectedSize = expectedSize;
        retryCount = 0;
        info = new DownloadInfo(path, url, expectedSize, resumeEnabled,
                useTempFile);
    }

    private void initHttpClient() {
        // Without resume the partial file is dropped, so the request starts at byte 0.
        if (!info.resumeEnabled) {
            FILE.delete(info.tempPath);
        }
        // Each resume or retry gets a new client, and any earlier one is cancelled first.
        if (httpClient != null) {
            httpClient.cancel();
            httpClient = null;
        }
        httpClient = new HttpApiClient();
        httpClient.setListener(new DownloadEventListener(this));
    }

    /**
     * Stores the temp file size as the offset, starts the request into tempPath with a Range
     * header from that offset, and marks the task as downloading.
     */
    public void resume() {
        initHttpClient();
        if (httpClient == null || info == null) {
            onError();
            return;
        }
        info.status = 1;
        info.resumeOffset = (int) FILE.getSize(info.tempPath);
        // For example, 2048 bytes on disk sends "bytes=2048-", asking only for the rest.
        String rangeStr = "bytes=" + info.resumeOffset + "-";
        if (httpClient != null) {
            httpClient.addHeader("Range", rangeStr);
            httpClient.downloadToFile(info.url, info.tempPath);
        }
    }

    /**
     * DownloadEventListener calls this on an error event. Unlike resume, it returns quietly
     * instead of calling onError when info is missing.
     */
    protected void retry() {
        initHttpClient();
        if (info == null || httpClient == null) {
            return;
        }
        info.status = 1;
        info.resumeOffset = (int) FILE.getSize(info.tempPath);
        String rangeStr = "bytes=" + info.resumeOffset + "-";
        if (httpClient != null) {
            httpClient.addHeader("Range", rangeStr);
            httpClient.downloadToFile(info.url, info.tempPath);
        }
    }

    public void setUrl(String url) {
        // The next resume or retry uses this URL; a request already running keeps its own.
        info.url = url;
    }

    public void pause() {
        info.status = 2;
        retryCount = 0;
        if (httpClient != null)
            try {
                httpClient.cancel();
            } catch (Throwable e) {
            }
    }

    /**
     * Leaves status 3 (waiting), so a queue manager may start the task again later.
     */
    public void suspend() {
        info.status = 3;
        retryCount = 0;
        if (httpClient != null)
            try {
                httpClient.cancel();
            } catch (Throwable e) {
            }
    }

    /**
     * Sets status 0 (idle) and also releases the client.
     */
    public void cancel() {
        if (info != null)
            info.status = 0;
        if (httpClient != null) {
            httpClient.cancel();
            httpClient.release();
        }
    }

    /**
     * Does the same as cancel but leaves the status unchanged.
     */
    public void release() {
        if (httpClient != null) {
            httpClient.cancel();
            httpClient.release();
        }
    }
}
