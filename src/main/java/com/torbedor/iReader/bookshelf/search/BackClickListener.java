/*
 * Hides the keyboard, if showSoftKeyboard has fetched the input method manager, and then dismisses
 * the search dialog.
 */
package com.torbedor.iReader.bookshelf.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SearchLocalBookDialog dialog;
	
	BackClickListener(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if(dialog.inputMethodManager != null)
		{
			dialog.inputMethodManager.hideSoftInputFromWindow(
					view.getWindowToken(), 0);
		}
		dialog.dismiss();
	}
}
