package app.bookmodel;

/**
 * The book being opened from the shelf; opened turns true once its reader has shown it.
 */
public class OpenBookInfo {
	public boolean opened;
}
