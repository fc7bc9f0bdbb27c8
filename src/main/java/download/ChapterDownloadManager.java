package download;

/**
 * Downloads a batch of bought chapters (a chapter pack) of an online book: every chapter from the
 * first to the last goes to the chapter cache queue of the book. pending tells the reader that a
 * batch was started while it was open.
 */
public class ChapterDownloadManager {
    private static ChapterDownloadManager instance;

    private boolean enabled = true;
    private boolean pending;

    public static synchronized ChapterDownloadManager getInstance() {
        if (instance == null) {
            instance = new ChapterDownloadManager();
        }
        return instance;
    }

    public void init() {
        enabled = true;
        pending = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Chapters are numbered from 1 here and from 0 in the chapter cache. downloadUrl is one
     * address for the whole range, so only a single chapter is fetched from it; the chapters of a
     * longer batch each get their own address from the server.
     */
    public void addTask(int bookId, String price, int startChapter, int endChapter, String orderUrl,
                        String downloadUrl, String filePath) {
        if (!enabled) {
            return;
        }
        pending = true;
        for (int chapter = startChapter; chapter <= endChapter; chapter++) {
            ChapterCacheManager.getInstance().addTask(bookId, chapter - 1, filePath, orderUrl,
                    startChapter == endChapter ? downloadUrl : null);
        }
    }
}
