/*
 * Dialog cancel callback that casts the key to a book id String and pauses that book's comic
 * download.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;

import cartoondownload.CartoonDownloadManager;

final class CancelDownloadOpenListener implements APP.CancelCallback {
	@Override
	public void onCancel(Object key) {
		String bookId = (String) key;
		CartoonDownloadManager.getInstance().pauseDownload(bookId);
	}
}
