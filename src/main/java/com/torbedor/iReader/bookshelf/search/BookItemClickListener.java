/*
 * Stores the tapped row in selectedItemView so a later bindBookItem call with a null view updates
 * it. It then passes the row's BookRecord to the dialog's select listener if one is set.
 */
package com.torbedor.iReader.bookshelf.search;

import android.view.View;
import android.widget.AdapterView;

import app.bookmodel.BookRecord;

class BookItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchLocalBookDialog dialog;
	
	BookItemClickListener(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{	
		dialog.selectedItemView = view;
		BookRecord containerHolder = (BookRecord) parent.getItemAtPosition(position);
		
		if (dialog.itemSelectListener != null)
		{	
			dialog.itemSelectListener.onItemSelected(containerHolder);
		}	
	}
}
