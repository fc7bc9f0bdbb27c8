/*
 * Posted when a delete starts; shows the progress dialog, or reuses the existing one, with the
 * delete message.
 */
package com.torbedor.iReader.local.fileindex;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class DeleteStartRunnable implements Runnable {
	
	final DeleteResultHandler deleteCallback;
	
	DeleteStartRunnable(DeleteResultHandler callback) {
		deleteCallback = callback;
	}
	
	@Override
	public void run() {
		deleteCallback.dialog.showProgress(IreaderApplication.getInstance().getString(R.string.delete_book));
	}
}
