/*
 * Dialog callback that acts only when the user confirms. It removes the book from the bookshelf,
 * deletes its file, cached data and database record, and re-queues the download when a URL is set.
 */
package com.torbedor.iReader.Entrance;

import android.os.Message;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import download.DownloadManager;

import java.util.HashMap;

final class BookDeleteListener implements ListenerDialogEvent {

	final String filePath;
	/**
	 * Bookshelf id of the book; -1 means it is not on the shelf, so shelf removal is skipped.
	 */
	final long adId;

	final String downloadUrl;
	final int fileId;
	final HashMap downloadParams;

	BookDeleteListener(long id, String filePath, String downloadUrl, int fileId, HashMap downloadParams) {
		this.adId = id;
		this.filePath = filePath;
		this.downloadUrl = downloadUrl;
		this.fileId = fileId;
		this.downloadParams = downloadParams;
	}

	@Override
	public void onEvent(int what, Object object, Object objectEx, int pos) {
		// Only event 1 with a true Boolean payload counts as confirmation; any other event leaves
		// the file and records untouched.
		if (what == 1 && (Boolean) object) {
			if (adId != -1L && BookshelfManager.getInstance().containsBook(Long.valueOf(adId))) {
				BookshelfManager.getInstance().removeBook(Long.valueOf(adId));
			}

			FILE.delete(filePath);
			// Cache removal uses the book path, so it must run with the same filePath that was
			// deleted above.
			FILE.delete(PATH.getBookCachePath(filePath));
			DBAdapter.getInstance().deleteBook(filePath);

			if (!TextUtils.isEmpty(downloadUrl)) {
				// Downloads again to the same path, with the URL passed through
				// URL.appendURLParam, then sends message 8005 through APP.
				DownloadManager.getInstance().addTask(fileId, filePath, 0, "", URL.appendURLParam(downloadUrl), downloadParams);
				Message msg = new Message();
				msg.what = 8005;
				APP.sendMessage(msg);
			}
		}

	}

}
