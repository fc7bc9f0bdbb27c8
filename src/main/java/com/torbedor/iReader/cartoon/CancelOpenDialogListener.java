/*
 * Dialog cancel callback that casts the key to a book id String and cancels its
 * DownloadRecordStore entry.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;

import download.DownloadRecordStore;

final class CancelOpenDialogListener implements APP.CancelCallback
{

	@Override
	public void onCancel(Object key) {
		String bookId = (String) key;
		DownloadRecordStore.getInstance().cancel(bookId);
	}
	
	
}
