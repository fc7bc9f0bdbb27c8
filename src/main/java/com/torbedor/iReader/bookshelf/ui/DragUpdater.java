package com.torbedor.iReader.bookshelf.ui;

/**
 * Scrolls the shelf while a dragged book is held near its top or bottom edge.
 */
class DragUpdater implements Runnable {
	final ViewGridBookShelf shelf;

	DragUpdater(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void run() {
		if (shelf.dragView == null || !shelf.dragView.isShown()) {
			shelf.autoScrolling = false;
			return;
		}
		int delta = 0;
		if (shelf.downY > shelf.targetPosition && shelf.getLastVisiblePosition() != shelf.getCount() - 1) {
			delta = AbsViewGridBookShelf.COLUMN_SPACING;
		} else if (shelf.downY < shelf.dragOffset && shelf.getFirstVisiblePosition() != 0) {
			delta = -AbsViewGridBookShelf.COLUMN_SPACING;
		}
		shelf.autoScrolling = delta != 0;
		if (shelf.autoScrolling) {
			shelf.smoothScrollBy(delta, 10);
			shelf.postDelayed(this, 10);
		}
	}
}
