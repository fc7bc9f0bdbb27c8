/*
 * Treats the keyboard's search action as the end of typing: it hides the keyboard and consumes the
 * action, since results are already filtered live; other actions return false for default
 * handling.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class EditorActionListener implements OnEditorActionListener {
	
	final SearchResultDialog dialog;
	
	EditorActionListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			dialog.hideKeyboard();
			return true;
		}
		return false;
	}
}
