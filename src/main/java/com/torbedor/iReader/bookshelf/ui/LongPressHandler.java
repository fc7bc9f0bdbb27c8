package com.torbedor.iReader.bookshelf.ui;

/**
 * Runs 300 ms after a press on a cell that has not moved: the press becomes a long press, and the
 * book is lifted into the drag image that follows the finger.
 */
class LongPressHandler implements Runnable {
	final ViewGridBookShelf shelf;

	LongPressHandler(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void run() {
		shelf.animating = false;
		shelf.longPressed = false;
		if (shelf.dragPosition >= shelf.getFirstVisiblePosition()
				&& shelf.dragPosition <= shelf.getLastVisiblePosition()) {
			shelf.startDrag(shelf.lastX, shelf.lastY);
			shelf.fireLongClick();
		}
	}
}
