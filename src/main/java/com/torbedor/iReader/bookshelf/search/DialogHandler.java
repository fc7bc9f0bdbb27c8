/*
 * Handles the message posted after index init: it hides the progress dialog and, if the search
 * dialog is still showing, opens the keyboard.
 */
package com.torbedor.iReader.bookshelf.search;

import android.os.Handler;
import android.os.Message;

import com.torbedor.iReader.app.APP;

class DialogHandler extends Handler
{
	final SearchLocalBookDialog dialog;
	
	DialogHandler(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		APP.hideProgressDialog();
		if (this != null && dialog.isShowing())
		{	
			dialog.showSoftKeyboard();
		}
	}
}
