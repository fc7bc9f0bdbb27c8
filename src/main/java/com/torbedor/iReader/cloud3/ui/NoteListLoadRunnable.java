package com.torbedor.iReader.cloud3.ui;

import java.util.ArrayList;

import cloudmodel.BookNoteData;

class NoteListLoadRunnable implements Runnable {

	final NoteListLoadListener outer;
	final ArrayList books;

	NoteListLoadRunnable(NoteListLoadListener outer, ArrayList books) {
		this.outer = outer;
		this.books = books;
	}

	@Override
	public void run() {
		// Uses the same first element that was passed to updateBookNoteData.
		outer.activity.bookNoteData = (BookNoteData) books.get(0);
		// cloudNote is built from the note data only if it does not exist yet; later loads keep the
		// existing one.
		if (outer.activity.cloudNote == null) {
			outer.activity.fillCloudNote(outer.activity.bookNoteData);
		}
		outer.activity.noteAdapter.setData(outer.activity.bookNoteData);
		outer.activity.noteAdapter.notifyDataSetChanged();
	}
}
