/*
 * Cancels the broken-book repair download when the user cancels its progress dialog, by calling
 * cancel() on the stored DownloadTask.
 */
package app.bookshelf;

import com.torbedor.iReader.app.APP;
import download.DownloadTask;

class BookFixCancelListener implements APP.CancelCallback{
	final BrokenBookFixListener parent;
	final DownloadTask task;
	BookFixCancelListener(BrokenBookFixListener parent, DownloadTask task){
		this.parent = parent;
		this.task = task;
	}
	public void onCancel(Object id) {
		task.cancel();
	}
}
