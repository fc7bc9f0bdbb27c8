/*
 * Clears the query when the field has input; with empty input the icon shows a barcode and the tap
 * does nothing.
 */
package com.torbedor.iReader.bookshelf.search;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final SearchLocalBookDialog dialog;
	
	ClearClickListener(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}	
	
    public void onClick(View v){
		if(dialog.hasInput){
			dialog.searchEdit.setText("");
		}
	}
}
