package app.bookmodel;

/**
 * Download state of a shelf book: status 0 means not downloading, progress runs from 0 to 1.
 */
public class BookProgressInfo {
	public int id;

	public float progress;

	public float downloadProgress;

	public int status;

	public int downloadStatus;

	public BookProgressInfo() {
	}

	public BookProgressInfo(int id) {
		this.id = id;
	}
}
