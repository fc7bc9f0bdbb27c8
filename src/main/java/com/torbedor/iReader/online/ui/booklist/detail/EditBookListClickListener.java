/*
 * Opens the edit screen for the current book list, but only once detail data with a non-empty name
 * has loaded. A "bklist_edit" event carrying the list id is logged first. Taps before the data
 * loads do nothing.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;

class EditBookListClickListener implements View.OnClickListener {
	final ActivityDetail detail;

	EditBookListClickListener(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Only detail is null-checked, so info must be non-null whenever detail is.
		if (this.detail.detail != null
				&& !TextUtils.isEmpty(this.detail.detail.info.name)) {
			HashMap<String, String> ut = new HashMap<String, String>();
			ut.put("bklist", this.detail.bookListId);
			BEvent.event("bklist_edit", ut);
			BookListLauncher.editBookList(this.detail,
					this.detail.bookListId, this.detail.detail.info.name);
		}

	}
}
