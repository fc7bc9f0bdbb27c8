/*
 * Cancel callback for the issue download dialog. It casts the callback parameter to String and
 * drops the download of the issue kept under that key (its target path).
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import download.DownloadManager;

class IssueDownloadCancelListener implements APP.CancelCallback {

	final IssueItemClickListener clickListener;

	IssueDownloadCancelListener(IssueItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onCancel(Object param) {
		String url = (String) param;
		DownloadManager.getInstance().removeDownload(url);
	}
}
