/*
 * Runnable that calls loadLocalBooks only if the activity still has no book data when it runs.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class LoadIfNotReadyTask implements Runnable {
	final SelectBookActivity activity;

	LoadIfNotReadyTask(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(!this.activity.hasBookData()) {
			this.activity.loadLocalBooks();
		}

	}
}
