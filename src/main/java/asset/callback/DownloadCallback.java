package asset.callback;

/**
 * What DownloadChapterLoader reports: the download info arrived (the download has been handed on),
 * or it could not be had.
 */
public interface DownloadCallback {
    void hideProgress();

    void onDownloadFailed();
}
