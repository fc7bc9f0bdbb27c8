/*
 * Handles the answer from the delete confirmation dialog for one highlight. Only an extra equal to
 * true sends a delete request for list, with first argument 2 and the book's id. A null or false
 * extra cancels the sync task.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.ArrayList;

import cloud.sync.CloudSyncManager;

class NoteDeleteDialogListener implements ListenerDialogEvent {

	final ActivityBookNoteList activity;
	final ArrayList list;
	final BookHighLight highlight;

	NoteDeleteDialogListener(ActivityBookNoteList activity, ArrayList list, BookHighLight highlight) {
		this.activity = activity;
		this.list = list;
		this.highlight = highlight;
	}

	@Override
	public void onEvent(int msgType, Object extra, Object data, int which) {
		if (extra == null) {
			CloudSyncManager.getInstance().cancelTask();
		} else {
			// A non-null extra must be a Boolean, or the cast throws.
			if ((Boolean) extra) {
				CloudSyncManager.getInstance().deleteMarkOrNote(
						2,
						activity.cloudNote.bookId,
						list, new NoteDeleteResultListener(this));
			} else {
				CloudSyncManager.getInstance().cancelTask();
			}
		}
	}
}
