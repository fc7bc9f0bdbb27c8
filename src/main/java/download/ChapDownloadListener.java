package download;

/**
 * Told when a chapter of a book has been downloaded.
 */
public interface ChapDownloadListener {
    void onChapDownloaded(int bookId, int chapterId);
}
