package cartoondownload;

/**
 * A comic chapter as a row of the download lists: queued or already downloaded.
 */
public class CartoonDownloadItem {
	public String bookId;
	public int chapterId;
	public String title;
	public String extraTag;
	/** Size of the chapter file in bytes. */
	public int size;
	public int pageCount;
}
