package download;

/**
 * A bulk download of an online book's chapters: the chapters from startIndex up to (not
 * including) endIndex, and the one being downloaded now.
 */
public class ChapDownloadTask {
    public final int bookId;
    public final String bookFile;
    public final int startIndex;
    public final int endIndex;
    public int currentIndex;
    /** 1-based number of the chapter reported last. */
    public int chapterId;

    public ChapDownloadTask(int bookId, String bookFile, int startIndex, int endIndex) {
        this.bookId = bookId;
        this.bookFile = bookFile;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.currentIndex = startIndex;
    }
}
