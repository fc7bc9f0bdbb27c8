/*
 * Closes the dialog when the full-height dismiss area is tapped, which also clears the query.
 */
package com.torbedor.iReader.bookshelf.search;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final SearchLocalBookDialog dialog;
	
	DismissClickListener(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}	
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
