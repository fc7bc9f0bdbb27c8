/*
 * Back button: hides the keyboard, dismisses the dialog, then drops both book lists.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {
	
	final SearchResultDialog dialog;
	
	CancelClickListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.inputMethodManager != null) {
			dialog.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		dialog.dismiss();
		// After this, a filter call finds no books until allBooks is assigned again.
		dialog.filteredBooks = null;
		dialog.allBooks = null;
	}
}
