package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

/**
 * After a book was put first, the visible cells behind it slide one place on.
 */
class CommitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ViewGridBookShelf shelf;
	final ViewTreeObserver observer;

	CommitPreDrawListener(ViewGridBookShelf shelf, ViewTreeObserver observer) {
		this.shelf = shelf;
		this.observer = observer;
	}

	@Override
	public boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);
		shelf.reverseShiftItems(shelf.getLastVisiblePosition(), shelf.dragPosition + 1);
		return true;
	}
}
