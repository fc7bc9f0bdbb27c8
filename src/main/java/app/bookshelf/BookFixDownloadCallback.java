/*
 * Reports the progress of a broken-book repair download. onStart shows a cancelable dialog tied to
 * the cancel callback and the task, and both outcomes hide that dialog and show a toast. On
 * success, the book's open-fail marker file is also deleted.
 */
package app.bookshelf;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import download.DownloadCallback;
import download.DownloadTask;

class BookFixDownloadCallback implements DownloadCallback{
	final BrokenBookFixListener parent;
	final APP.CancelCallback cancelCallback;
	final DownloadTask task;
	BookFixDownloadCallback(BrokenBookFixListener parent, APP.CancelCallback cancelCallback, DownloadTask task){
		this.parent = parent;
		this.cancelCallback = cancelCallback;
		this.task = task;
	}
	public void onStart() {
		APP.showCancelableDialog("", cancelCallback, task);
	}

	public void onSuccess() {
		APP.hideProgressDialog();
		// Removing this marker is what records the repair for the book key; on failure the marker
		// stays in place.
		FILE.delete(PATH.getOpenFailPathFor(parent.item.key));
		APP.showToast(R.string.tips_fix_success);
	}

	public void onFail() {
		APP.hideProgressDialog();
		APP.showToast(R.string.tips_fix_fail);
	}
}
