/*
 * Runs when a dialog is dismissed. If the dialog's context is Activity_BookBrowser_TXT, it asks
 * that activity to hide its navigation bar when no menu is open; the dialog's callback is not
 * called here.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class BookBrowserDismissListener implements DialogInterface.OnDismissListener
{
	final CustomDialog dialog;

	BookBrowserDismissListener(CustomDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (this.dialog.context != null && this.dialog.context instanceof Activity_BookBrowser_TXT)
			((Activity_BookBrowser_TXT) this.dialog.context).hideNavigationBarIfNoMenu();
	}
}
