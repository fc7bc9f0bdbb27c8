/*
 * Handles the single-book popup menu by matching the clicked item id against string resource ids
 * and acting on the dialog's selectedItem; every branch does nothing while selectedItem is null.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jhq.fenai.R;

import java.util.ArrayList;

class MoreMenuItemClickListener implements OnItemClickListener {

	final SearchResultDialog dialog;
	
	MoreMenuItemClickListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Wraps the one book in a new list and passes true as skipExits, unlike the batch add,
		// which passes false.
		if (id == R.string.local_item_addshelf) {
			if (dialog.selectedItem != null) {
				ArrayList<FileIndexBook> runningBooks = new ArrayList<FileIndexBook>();
				runningBooks.add(dialog.selectedItem);
				dialog.showAddConfirm(runningBooks, true);
			}
		}
		else if (id == R.string.local_item_rename) {
			if (dialog.selectedItem != null) {
				dialog.changePath();
			}
		}
		else if (id == R.string.local_item_delete) {
			if (dialog.selectedItem != null) {
				ArrayList<FileIndexBook> runningBooks = new ArrayList<FileIndexBook>();
				runningBooks.add(dialog.selectedItem);
				dialog.deleteBooks(runningBooks, true);
			}
		}
	}
}
