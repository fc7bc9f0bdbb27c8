/*
 * Variant of the bookshelf grid with no long-press cancelling of its own. getFingureCount always
 * reports 0, and items use the folder view's top image padding.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ViewGridMoveToFolder extends AbsViewGridBookShelf {

	public ViewGridMoveToFolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewGridMoveToFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewGridMoveToFolder(Context context) {
		super(context);
	}

	@Override
	public void cancelLongPress() {
		
	}

	@Override
	protected int getFingureCount() {
		return 0;
	}

	@Override
	protected int getImagePaddingTop() {
		return BookImageFolderView.imagePaddingTop;
	}

}
