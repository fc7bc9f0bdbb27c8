/*
 * Receives add progress from FileIndexManager and moves the UI work onto the dialog's handler.
 */
package com.torbedor.iReader.local.fileindex;

import java.util.ArrayList;

class ScanResultHandler implements FileIndexManager.ScanCallback {
	
	final SearchResultDialog dialog;
	
	ScanResultHandler(SearchResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onScanStart() {
		dialog.handler.post(new ScanStartRunnable(this));
	}
	
	@Override
	public void onScanComplete(ArrayList<FileIndexBook> addedList, int count) {
		// The callback runs on whatever thread reports completion, before the result toast is
		// posted.
		if (dialog.callback != null) {
			dialog.callback.onBooksDeleted(addedList);
		}
		dialog.handler.post(new ScanSuccessRunnable(this, count));
	}
}
