/*
 * Runs on the handler after an add finishes: it closes progress, shows the added count as an
 * HTML-formatted toast, and refreshes the adapter's selection count.
 */
package com.torbedor.iReader.local.fileindex;

import android.text.Html;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ScanSuccessRunnable implements Runnable {
	
	final ScanResultHandler scanHandler;
	final int addedCount;
	
	ScanSuccessRunnable(ScanResultHandler scanHandler, int result) {
		this.scanHandler = scanHandler;
		this.addedCount = result;
	}
	
	@Override
	public void run() {
		// Dismissing also fires DialogDismissListener, which clears the manager's busy flags.
		scanHandler.dialog.dismissProgress();
		APP.showSpannedToast(Html.fromHtml(String.format(APP.getString(R.string.file_tip_add2shelf), addedCount)));
		if (scanHandler.dialog.adapter != null) {
			scanHandler.dialog.adapter.updateSelectedCount();
		}
	}
}
