package download;

/**
 * Told after each chapter of a bulk download whether it arrived.
 */
public interface ReadCallback {
    void onResult(ChapDownloadTask task, boolean success);
}
