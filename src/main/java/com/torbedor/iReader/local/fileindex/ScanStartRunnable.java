/*
 * Posted when an add starts; shows the progress dialog, or reuses the existing one, with the add
 * message on the handler's thread.
 */
package com.torbedor.iReader.local.fileindex;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ScanStartRunnable implements Runnable {
	
	final ScanResultHandler scanCallback;
	
	ScanStartRunnable(ScanResultHandler callback) {
		scanCallback = callback;
	}
	
	@Override
	public void run() {
		scanCallback.dialog.showProgress(IreaderApplication.getInstance().getString(R.string.add_book_shelf));
	}
}
