/*
 * Handles the answer to the free-sample import dialog. A cancel event is ignored. Any other event
 * reads objMsg as a Boolean choice, and both choices close the reader afterward.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class FreeSampleDialogListener implements ListenerDialogEvent {

	final Activity_BookBrowser_TXT activity;

	FreeSampleDialogListener(Activity_BookBrowser_TXT activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(int iEventCode, Object objMsg, Object data, int which) {
		if (iEventCode != EVENT_CANCEL) {
			Boolean ok = (Boolean) objMsg;
			BookItem bookItem = activity.book == null ? null : activity.book.getBookItem();
			// A false answer deletes the book through BookFactory, with bookItem null when the
			// activity has no book. A true answer sets sampleImported on BookShelfFlags instead.
			if (ok == false) {
				BEvent.gaEvent("ActivityBookShelf", "import_free_sample_book", "importt_sample_cancel", null);
				BookFactory.deleteBook(bookItem);
			} else {
				BEvent.gaEvent("ActivityBookShelf", "import_free_sample_book", "import_sample_comfirm", null);
				BookShelfFlags.sampleImported = true;
			}
			activity.closeReader();
		}
	}
}
