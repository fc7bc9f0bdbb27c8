/*
 * Callback for the note download. On success it inserts date separators into the first returned
 * BookNoteData, hides the progress dialog and posts the list to the UI thread. On failure it shows
 * a network error toast.
 */
package com.torbedor.iReader.cloud3.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import java.util.ArrayList;

import cloudmodel.BookNoteData;
import cloudmodel.BookmarkQueryCallback;

class NoteListLoadListener implements BookmarkQueryCallback {

	final ActivityBookNoteList activity;

	NoteListLoadListener(ActivityBookNoteList activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList books) {
		// Expects at least one element; only the first is used.
		BookNoteData book = (BookNoteData) books.get(0);
		activity.insertDateSeparators(book);
		APP.hideProgressDialog();
		activity.mHandler.post(new NoteListLoadRunnable(this, books));
	}

	@Override
	public void onFail(int i) {
		APP.showToast(R.string.tip_net_error);
		APP.hideProgressDialog();
	}
}
