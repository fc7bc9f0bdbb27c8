/*
 * Applies the sort order chosen from the sort menu.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.MenuItemActionListener;

class SortMenuListener implements MenuItemActionListener {

	final ActivityLocalBase activity;

	SortMenuListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemPressed(MenuItem menuItem, View view) {
	}

	@Override
	public void onMenuItemClicked(MenuItem menuItem, View view) {
		if (menuItem != null) {
			// Ids 1 to 3 are passed unchanged both to the list, where type 1 turns on the pinned
			// label, and to the activity's sortFiles; any other id does nothing.
			switch (menuItem.mId) {
				case 1: {
					activity.fileListView.setSortType(1);
					activity.sortFiles(1);
				}
					break;
				case 2: {
					activity.fileListView.setSortType(2);
					activity.sortFiles(2);
				}
					break;
				case 3: {
					activity.fileListView.setSortType(3);
					activity.sortFiles(3);
				}
					break;
				default:
					break;
			}
		}
	}

}
