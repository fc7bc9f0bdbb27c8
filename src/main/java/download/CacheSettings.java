package download;

import com.torbedor.iReader.core.drm.DrmDownloadQueue;

/**
 * How many chapters ahead of the reader an online book caches: the first priorityCount
 * chapters go straight into the reader's download queue, at most nextCacheMaxNum of them per
 * book (the server may change that number).
 */
public class CacheSettings {
    private static CacheSettings instance;
    public int priorityCount = 3;
    private int nextCacheMaxNum = 3;
    private int bookId;
    private int queued;

    public static synchronized CacheSettings getInstance() {
        if (instance == null) {
            instance = new CacheSettings();
        }
        return instance;
    }

    public synchronized void setNextCacheMaxNum(int max) {
        nextCacheMaxNum = max;
    }

    public synchronized void reset() {
        queued = 0;
    }

    public synchronized void setBookId(int bookId) {
        if (this.bookId != bookId) {
            queued = 0;
        }
        this.bookId = bookId;
    }

    public synchronized boolean canQueue() {
        return queued < nextCacheMaxNum;
    }

    /** Queues a chapter (0-based index) for download. */
    public synchronized void enqueue(int bookId, int chapIndex) {
        queued++;
        DrmDownloadQueue.enqueueChapter(bookId, chapIndex + 1);
    }
}
