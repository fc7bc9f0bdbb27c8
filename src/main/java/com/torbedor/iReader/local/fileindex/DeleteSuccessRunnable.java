/*
 * Runs on the handler after a delete finishes: it closes progress, shows the delete toast, lowers
 * the adapter's selection count by the deleted number, and redraws the list.
 */
package com.torbedor.iReader.local.fileindex;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class DeleteSuccessRunnable implements Runnable {
	
	final DeleteResultHandler deleteCallback;
	final int deletedCount;
	
	DeleteSuccessRunnable(DeleteResultHandler callback, int result) {
		deleteCallback = callback;
		deletedCount = result;
	}
	
	@Override
	public void run() {
		deleteCallback.dialog.dismissProgress();
		APP.showToast(APP.getString(R.string.file_tip_delete));
		deleteCallback.dialog.adapter.removeSelectedCount(deletedCount);
		deleteCallback.dialog.adapter.notifyDataSetChanged();
	}
}
