package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

/**
 * The drag on the shelf has ended: as FolderDragEndListener does for a folder, the shelf leaves
 * drag mode for normal edit mode, where taps tick books and open folders.
 */
class DragViewStateListener implements BookDragView.OnDragEndListener {
	final ViewGridBookShelf shelf;

	DragViewStateListener(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onDragEnd() {
		shelf.orderListener.setEditMode(ShelfOrderListener.EditMode.Edit_Normal, null, null);
	}
}
