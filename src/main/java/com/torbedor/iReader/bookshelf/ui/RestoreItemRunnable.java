package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

/**
 * After the drag image flew back, no cell stays hidden and the drag ends as after a drop.
 */
class RestoreItemRunnable implements Runnable {
	final ViewGridBookShelf shelf;

	RestoreItemRunnable(ViewGridBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public void run() {
		ShelfOrderListener.BookShelfAdapter adapter = (ShelfOrderListener.BookShelfAdapter) shelf.getAdapter();
		if (adapter != null) {
			adapter.setHiddenPosition(-100);
		}
		new FinishDragRunnable(shelf).run();
	}
}
