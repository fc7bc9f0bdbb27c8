package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

/**
 * Reacts to the shelf's drag image animations. While one runs no drop is taken. When a fly-back
 * (12, 15) ends, the hidden cell shows again; when a drop to the front (31) ends, the drag is
 * finished.
 */
class ShelfDragAnimationListener implements ShelfOrderListener.OnDragAnimationListener {
	final ViewGridBookShelf shelf;

	ShelfDragAnimationListener(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onDragAnimation(int message, int eventType, int extra) {
		if (message == 1) {
			shelf.canDrop = false;
			return;
		}
		shelf.canDrop = true;
		switch (eventType) {
			case 12:
			case 15:
				shelf.restoreItemVisibility();
				break;
			case 31:
				shelf.finishDragSession();
				break;
			default:
				break;
		}
	}
}
