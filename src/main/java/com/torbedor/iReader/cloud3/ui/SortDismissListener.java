/*
 * Sets activity.fileIndex to null when the index popup closes, so SortDialogListener builds a new
 * popup, with new listeners, on the next label click.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.DialogInterface;

class SortDismissListener implements DialogInterface.OnDismissListener {

	final SortDialogListener listener;

	SortDismissListener(SortDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		listener.activity.fileIndex = null;
	}
	
}
