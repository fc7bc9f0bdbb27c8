package com.torbedor.iReader.cartoon.view;

/**
 * Told when the reader is pulled past the first or the last page held.
 */
public interface CartoonOverScrollListener {
	void onFirstChapter();

	void onLastChapter();
}
