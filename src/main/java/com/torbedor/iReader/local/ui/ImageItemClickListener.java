/*
 * Handles a tap on a row of the image browser list.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;
import android.widget.AdapterView;

import app.bookfile.ListAdapterSource;
import app.bookmodel.LocalBookFile;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityLocalImage a;

	ImageItemClickListener(ActivityLocalImage activity) {
		a = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		a.selectedFile = null;

		ListAdapterSource sourceAdapter = (ListAdapterSource) a.fileListView.getAdapter();
		a.selectedFile = (LocalBookFile) sourceAdapter.getItem(position);

		// 缓存当前目录参数
		a.scrollPositions.put(a.currentPath, a.fileListView.getFirstVisiblePosition());

		// The scroll position is saved first so the list can return to it for this directory.
		// Label rows (isNew) open the more menu, directories are entered, and image files do
		// nothing here.
		if (a.selectedFile.isNew()) {
			a.onLabelClick();
		} else if (a.selectedFile.isDirectory()) {
			String path = a.selectedFile.file.getAbsolutePath();
			a.openDirectory(path, a.fileTypes, false);
		}

	}

}
