/*
 * Jumps the file list to the entry picked in the more menu dialog.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 弹出列表项点击后跳转到对应位置
 * 
 */
class FolderPopupItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityLocalBase activity;

	FolderPopupItemClickListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LocalFileAdapter localAdapter = activity.moreMenuDialog.getAdapter();
		// findPosition turns the clicked label string into a list row index, and onSortChanged
		// scrolls the list there after the dialog is dismissed.
		int sortType = localAdapter.findPosition((String) localAdapter.getItem(position));
		activity.moreMenuDialog.dismiss();
		activity.onSortChanged(sortType);
	}
}
