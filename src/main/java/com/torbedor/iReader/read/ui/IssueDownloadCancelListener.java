/*
 * Cancel callback for the issue download dialog. It casts the callback parameter to String and
 * cancels the download record stored under that key.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import download.DownloadRecordStore;

class IssueDownloadCancelListener implements APP.CancelCallback {

	final IssueItemClickListener clickListener;

	IssueDownloadCancelListener(IssueItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onCancel(Object param) {
		String url = (String) param;
		DownloadRecordStore.getInstance().cancel(url);
	}
}
