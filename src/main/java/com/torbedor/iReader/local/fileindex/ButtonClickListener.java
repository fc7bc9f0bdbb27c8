/*
 * Dispatches the four batch buttons by view id: select all, delete, confirm add, and deselect all,
 * each acting on the dialog's adapter.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;
import android.view.View.OnClickListener;

import com.jhq.fenai.R;

class ButtonClickListener implements OnClickListener {
	
	final SearchResultDialog dialog;
	
	ButtonClickListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.local_book_check_all) {
			dialog.adapter.selectAll();
		}
		else if (v.getId() == R.id.local_book_delete) {
			// Delete and add both hand the adapter's full item list to the dialog, with false as
			// the flag.
			dialog.deleteBooks(dialog.adapter.getItems(), false);
		}
		else if (v.getId() == R.id.local_book_add) {
			dialog.showAddConfirm(dialog.adapter.getItems(), false);
		}
		else if (v.getId() == R.id.local_book_unselect){
			dialog.adapter.deselectAll();
		}
	}
}
