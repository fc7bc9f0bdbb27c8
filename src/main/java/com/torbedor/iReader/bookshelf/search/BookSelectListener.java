package com.torbedor.iReader.bookshelf.search;

import app.bookmodel.BookRecord;

/**
 * Told which book of the search results was tapped.
 */
public interface BookSelectListener {
	void onItemSelected(BookRecord book);
}
