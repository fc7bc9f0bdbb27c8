package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

/**
 * A tap on a book cell: clickType 0 on the shelf, 1 in an open folder.
 */
public interface OnBookClickListener {
	void onBookClick(View view, int clickType);
}
