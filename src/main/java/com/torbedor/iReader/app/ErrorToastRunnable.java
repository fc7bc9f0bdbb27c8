/*
 * Main-thread step for a failed book-list request: it closes the progress dialog, then toasts the
 * failure message.
 */
package com.torbedor.iReader.app;

class ErrorToastRunnable implements Runnable {
	final BookListCallback owner;
	final String message;

	ErrorToastRunnable(BookListCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		APP.hideProgressDialog();
		APP.showToast(message);
	}
}
