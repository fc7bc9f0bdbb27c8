package app.bookmodel;

/**
 * One book shipped with the app, as raw/internal_books lists it: the file name on the shelf, the
 * asset it is copied from and its cover asset, and its store ids.
 */
public class BookInfo {
	public String fileName;

	/** "1": copied into the app's own folders rather than onto the SD card. */
	public String selected;

	public int resType;

	/** 1: kept off the shelf. */
	public int display;

	public String bookId;

	public String resPath;

	public String coverName;

	public int resourceId;

	public String resourceName;
}
