/*
 * A long press on a directory opens the list's context menu, which ActivityLocalImage turns into
 * the set-directory dialog, and returns true so that no click follows. Other rows return false.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;
import android.widget.AdapterView;

import app.bookfile.ListAdapterSource;
import app.bookmodel.LocalBookFile;

class ImageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ActivityLocalImage activity;

	ImageItemLongClickListener(ActivityLocalImage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean consumed = false;
		ListAdapterSource sourceAdapter = (ListAdapterSource) activity.fileListView.getAdapter();
		activity.selectedFile = (LocalBookFile) sourceAdapter.getItem(position);

		if (activity.selectedFile.isDirectory()) {
			activity.openContextMenu(activity.fileListView);
			consumed = true;
		}

		return consumed;
	}

}
