package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import app.shelfmode.ShelfOrderListener;

/**
 * When the dragged cell shows again, the floating copy is hidden.
 */
class RestoreVisibleListener implements ShelfOrderListener.OnStateChangedListener {
	final ViewGridBookShelf shelf;

	RestoreVisibleListener(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onStateChanged(int state) {
		if (shelf.dragView != null) {
			shelf.dragView.setVisibility(View.INVISIBLE);
		}
	}
}
