/*
 * Runs when a dialog is cancelled. If the dialog's context is Activity_BookBrowser_TXT, it asks
 * that activity to hide its navigation bar when no menu is open, and then it reports the dialog's
 * data to its callback.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class BookBrowserCancelListener implements DialogInterface.OnCancelListener
{
	final CustomDialog dialog;

	BookBrowserCancelListener(CustomDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (this.dialog.context != null && this.dialog.context instanceof Activity_BookBrowser_TXT)
			((Activity_BookBrowser_TXT) this.dialog.context).hideNavigationBarIfNoMenu();
		if (this.dialog.callback != null)
		{
			// The callback receives the data stored by setData, and this runs only when a callback
			// is set.
			this.dialog.callback.onResult(this.dialog.data);
		}
	}
}
