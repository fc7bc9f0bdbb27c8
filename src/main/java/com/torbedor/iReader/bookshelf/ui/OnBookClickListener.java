package com.torbedor.iReader.bookshelf.ui;

import app.bookmodel.BookRecord;

/**
 * A tap on a shelf or folder cell, with the cell's first record.
 */
public interface OnBookClickListener {
	void onBookClick(BookImageView view, BookRecord record);
}
