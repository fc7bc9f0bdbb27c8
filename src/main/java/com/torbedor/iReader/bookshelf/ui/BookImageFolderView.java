package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;

import app.bookmodel.BookRecord;

/**
 * A book cell inside an open folder page.
 */
public class BookImageFolderView extends BookImageView {

	public static final int imagePaddingTop = IMAGE_PADDING_TOP;
	public static final int coverTopOffset = IMAGE_PADDING_TOP + bookCoverHeight / 2;
	public static final int coverBottomOffset = bookCoverHeight / 2;
	public static final int EDGE_OFFSET = BOTTOM_INSET;

	public BookImageFolderView(Context context) {
		super(context);
		inFolder = true;
	}

	public BookImageFolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inFolder = true;
	}

	public void reset() {
		clearCovers();
		setmImageStatus(ImageStatus.Normal);
	}

	public void bindBook(BookRecord record) {
		setFolder(false);
		addBook(record);
	}
}
