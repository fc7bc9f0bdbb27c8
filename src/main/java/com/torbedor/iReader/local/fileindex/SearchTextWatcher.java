/*
 * Live search: after every edit it shows the clear button only for non-empty text and reruns
 * filterByKeyword with the whole text.
 */
package com.torbedor.iReader.local.fileindex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	
	final SearchResultDialog dialog;
	
	SearchTextWatcher(SearchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() != 0) {
			dialog.deleteButton.setVisibility(View.VISIBLE);
		} else {
			dialog.deleteButton.setVisibility(View.INVISIBLE);
		}
		// Also runs on programmatic setText calls, such as those from ClearClickListener and
		// FileTypeListener.
		dialog.filterByKeyword(s.toString());
	}
}
