package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

/**
 * After the shelf has been laid out in its new order, the cells between the old and the new place
 * slide into position.
 */
class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ViewGridBookShelf shelf;
	final ViewTreeObserver observer;
	final int position;

	ReorderPreDrawListener(ViewGridBookShelf shelf, ViewTreeObserver observer, int position) {
		this.shelf = shelf;
		this.observer = observer;
		this.position = position;
	}

	@Override
	public boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);
		if (shelf.startPosition > shelf.getLastVisiblePosition()) {
			shelf.startPosition = shelf.getLastVisiblePosition();
		} else if (shelf.startPosition < shelf.getFirstVisiblePosition()) {
			shelf.startPosition = shelf.getFirstVisiblePosition();
		}
		shelf.shiftItems(shelf.startPosition, position);
		return true;
	}
}
