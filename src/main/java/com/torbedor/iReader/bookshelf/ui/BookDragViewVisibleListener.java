package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import app.shelfmode.ShelfOrderListener;

/**
 * Once the drag image shows, the cell it was taken from is hidden.
 */
class BookDragViewVisibleListener implements ShelfOrderListener.OnDragViewVisibleListener {
	final ViewGridBookShelf shelf;

	BookDragViewVisibleListener(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onVisibleChanged(int message) {
		if (message == 1 && shelf.dragView != null) {
			shelf.dragView.setmIBookDragViewVisibleListener(null);
			View cell = shelf.getChildAt(shelf.dragPosition - shelf.getFirstVisiblePosition());
			if (cell != null) {
				cell.setVisibility(View.INVISIBLE);
			}
		}
	}
}
