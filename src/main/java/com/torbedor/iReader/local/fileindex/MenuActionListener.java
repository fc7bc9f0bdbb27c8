/*
 * Maps a module click's tl.end value to a batch action on the adapter items: 4 asks to confirm
 * adding, 3 toggles select-all, 1 deletes, and any other value does nothing.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;

import app.bookmodel.TextLayout;

import com.torbedor.iReader.ui.extension.view.listener.ModuleListener;

class MenuActionListener implements ModuleListener {
	
	final SearchResultDialog dialog;
	
	MenuActionListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onModuleClick(View v, TextLayout tl) {
		switch (tl.end) {
			case 4:
				dialog.showAddConfirm(dialog.adapter.getItems(), false);
				break;
			case 3:
				// When every selectable item is already checked, the toggle clears them all;
				// otherwise it checks them all.
				if (dialog.adapter.countSelectableItems() == dialog.checkedCount) {
					dialog.adapter.deselectAll();
				}
				else {
					dialog.adapter.selectAll();
				}
				break;
			case 1:
				dialog.deleteBooks(dialog.adapter.getItems(), false);
				break;
		}
	}

}
