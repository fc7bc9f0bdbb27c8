package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;

import app.shelfmode.ShelfOrderListener;

/**
 * Touches of a book dragged on the shelf: 1 moves it, 2 drops it.
 */
class DragOnShelfListener implements ShelfOrderListener.OnTouchActionListener {
	final ViewGridBookShelf shelf;

	DragOnShelfListener(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onTouch(int message, MotionEvent ev) {
		if (message == 1) {
			shelf.updateDrag(ev);
		} else if (message == 2) {
			shelf.stopDragUpdatesAndRemove();
			shelf.finishDrag();
		}
	}
}
