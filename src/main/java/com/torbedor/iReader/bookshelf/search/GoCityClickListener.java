/*
 * Shared by the list footer button and the search-to-bookcity button. It records the "search01"
 * behavior event and opens the search plugin from the current activity. Any exception is logged,
 * not thrown.
 */
package com.torbedor.iReader.bookshelf.search;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginFactory;
import logging.ErrorLogger;

class GoCityClickListener implements View.OnClickListener {
	final SearchLocalBookDialog dialog;
	
	GoCityClickListener(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}	
	
	@Override
	public void onClick(View v) {
		try {
			if (dialog.bookList != null) {
				BEvent.event("search01");
				PluginFactory.openSearch(APP.getCurrActivity());
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
