/*
 * Callback for a selected position, plus two shared integer constants.
 */
package app.reader.chapter;

public interface ChapScrollListener {
	public void onSelected(int position);
	
	public static final int VALUE_FIRST  = 1;
	public static final int VALUE_SECOND = 2;
}
