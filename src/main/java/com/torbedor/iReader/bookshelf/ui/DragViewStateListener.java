package com.torbedor.iReader.bookshelf.ui;

/**
 * The drag on the shelf has ended: the drag window goes and the grid is ready for the next one.
 */
class DragViewStateListener implements BookDragView.OnDragEndListener {
	final ViewGridBookShelf shelf;

	DragViewStateListener(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onDragEnd() {
		shelf.dismissDragWindow();
		shelf.dragView = null;
		shelf.resetState();
	}
}
