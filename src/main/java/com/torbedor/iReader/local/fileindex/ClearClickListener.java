/*
 * Empties the search box; SearchTextWatcher reacts by hiding this button and resetting the list to
 * empty.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;
import android.view.View.OnClickListener;

class ClearClickListener implements OnClickListener {
	
	final SearchResultDialog dialog;
	
	ClearClickListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.searchEdit.setText("");
	}
}
