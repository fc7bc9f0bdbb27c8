/*
 * Finds where a group label sits in a FileListAdapter so that a chosen folder letter becomes a
 * list position. setAdapter must be called first, or every lookup returns -1.
 */
package com.torbedor.iReader.local.fileindex;

import android.content.Context;

import java.util.ArrayList;

/**
 * @ClassName   FolderPickerAdapter
 */
public class FolderPickerAdapter extends FolderListAdapter {

	private FileListAdapter adapter;

	public FolderPickerAdapter(Context context) {
		super(context);
	}

	@Override
	public int findPosition(String folder) {
		if (adapter != null && adapter.getCount() > 0) {
			ArrayList<FileIndexBook> items = adapter.getItems();
			for (int i = 0; i < items.size(); i++) {
				FileIndexBook item = items.get(i);
				// Matching ignores case, so "a" finds label 'A', and only label rows count.
				if (String.valueOf(item.labelChar).equalsIgnoreCase(folder) && item.isLabel()) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	public void setAdapter(FileListAdapter adapter) {
		this.adapter = adapter;
	}
}
