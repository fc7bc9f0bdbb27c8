/*
 * Handles a tap on a row of the image browser list.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;
import android.widget.AdapterView;

import app.bookfile.ListAdapterSource;
import app.bookmodel.LocalBookFile;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityLocalImage activity;

	ImageItemClickListener(ActivityLocalImage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedFile = null;

		ListAdapterSource sourceAdapter = (ListAdapterSource) activity.fileListView.getAdapter();
		activity.selectedFile = (LocalBookFile) sourceAdapter.getItem(position);

		// 缓存当前目录参数
		activity.scrollPositions.put(activity.currentPath, activity.fileListView.getFirstVisiblePosition());

		// The scroll position is saved first so the list can return to it for this directory.
		// Label rows (isNew) open the more menu, directories are entered, and image files do
		// nothing here.
		if (activity.selectedFile.isNew()) {
			activity.onLabelClick();
		} else if (activity.selectedFile.isDirectory()) {
			String path = activity.selectedFile.file.getAbsolutePath();
			activity.openDirectory(path, activity.fileTypes, false);
		}

	}

}
