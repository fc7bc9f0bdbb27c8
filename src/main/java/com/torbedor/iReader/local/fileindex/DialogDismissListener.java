/*
 * Clears FileIndexManager's scanning and deleting flags whenever the progress dialog closes,
 * whether through dismissProgress or by the user.
 */
package com.torbedor.iReader.local.fileindex;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final SearchResultDialog dialog;
	
	DialogDismissListener(SearchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		FileIndexManager.getInstance().removing = false;
		FileIndexManager.getInstance().deleting = false;
	}
}
