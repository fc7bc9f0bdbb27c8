package com.torbedor.iReader.bookshelf.ui;

/**
 * Once the drop animation is over, the drag window closes and the drag view reports the end of the
 * drag to the grid it came from (and closes a folder's window when the book came out of one).
 */
class FinishDragRunnable implements Runnable {
	final ViewGridBookShelf shelf;

	FinishDragRunnable(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void run() {
		BookDragView view = shelf.dragView;
		shelf.dismissDragWindow();
		shelf.dragView = null;
		shelf.dragging2 = false;
		shelf.resetState();
		if (view != null) {
			view.finishDrag();
		}
	}
}
