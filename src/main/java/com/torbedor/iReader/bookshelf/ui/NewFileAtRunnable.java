package com.torbedor.iReader.bookshelf.ui;

/**
 * Makes a new folder from the dragged book and the book at the drop cell.
 */
class NewFileAtRunnable implements Runnable {
	final ViewGridBookShelf shelf;
	final BookImageView view;

	NewFileAtRunnable(ViewGridBookShelf shelf, BookImageView view) {
		this.shelf = shelf;
		this.view = view;
	}

	@Override
	public void run() {
		new GroupBooksIntoFolderListener(shelf, view).onAction(2);
	}
}
