/*
 * Holds the CloudNote of one row and, on click, passes it to the adapter's NoteBookClickListener
 * as read at click time. Clicks are ignored while none is set.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import cloudmodel.CloudNote;

class NoteBookItemClickListener implements View.OnClickListener {
	final CloudNote item;
	final CloudNoteBookAdapter adapter;

	NoteBookItemClickListener(CloudNoteBookAdapter adapter, CloudNote item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onNoteClick(item);
		}
	}
}
