package com.torbedor.iReader.bookshelf.ui;

/**
 * Closes the drag window once the drop animation is over.
 */
class FinishDragRunnable implements Runnable {
	final ViewGridBookShelf shelf;

	FinishDragRunnable(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void run() {
		shelf.dismissDragWindow();
		shelf.dragView = null;
		shelf.dragging2 = false;
		shelf.resetState();
	}
}
