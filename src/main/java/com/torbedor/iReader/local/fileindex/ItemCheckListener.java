/*
 * Toggles one item's selected flag when its checkbox is clicked, moves the adapter's selectedCount
 * by one to match, and has the adapter report the new count.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;

/**
 * 点击CheckBox 监听器
 * @ClassName   ItemCheckListener
 */
class ItemCheckListener implements View.OnClickListener {
	
	final FileListAdapter adapter;
	final FileIndexBook item;
	
	ItemCheckListener(FileListAdapter adapter, FileIndexBook item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.selected = !item.selected;
		if(item.selected) {
			adapter.selectedCount++;
		} else {
			adapter.selectedCount--;
		}
		adapter.notifySelectionChanged();
	}
}
