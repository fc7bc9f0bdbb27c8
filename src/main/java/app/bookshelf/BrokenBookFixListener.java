/*
 * Handles the answer to the dialog shown for a book that failed to open. A yes answer tries a
 * repair: it checks the network, deletes the book's cache and file, and re-downloads chapter 1
 * through a DownloadTask. BookFixCancelListener and BookFixDownloadCallback are wired to that
 * task. A no answer opens the book anyway, with the view and open mode saved at construction.
 */
package app.bookshelf;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import app.bookmodel.BookRecord;
import download.DownloadTask;

class BrokenBookFixListener implements ListenerDialogEvent{
	final BookShelfFragment shelf;
	final BookRecord item;
	final View view;
	final BookShelfFragment.OpenMode mode;
	BrokenBookFixListener(BookShelfFragment shelf, BookRecord item, View view, BookShelfFragment.OpenMode mode){
		this.shelf = shelf;
		this.item = item;
		this.view = view;
		this.mode = mode;
	}
	public void onEvent(int what, Object answer, Object data, int currentPosition) {
		// Events other than EVENT_DEFAULT are ignored; answer must be a Boolean, since a null or
		// other type throws on the cast.
		if (what == EVENT_DEFAULT) {
			if (((Boolean) answer).booleanValue() == true) {
				// A device code of -1 stops the repair before any file is touched, so the book
				// stays as it was.
				if (Device.getDeviceCode() == -1) {
					APP.showToast(R.string.tips_cannot_fix_net_invalid);
				} else {
					// Both files are deleted only for a book with a positive mBookID; any other
					// book keeps them and gets only a toast.
					BookItem book = DBAdapter.getInstance().queryBook(item.key);
					if (book != null && book.mBookID > 0) {
						FILE.delete(PATH.getCacheFileFor(item.key));
						FILE.delete(item.key);
						// Only chapter 1 is fetched, to the path PATH.getChap2Path builds from the
						// book ID and this chapter number.
						int chapterid = 1;
						String fileFullPath = PATH.getChap2Path(book.mBookID, chapterid);
						String chapterURL = URL.appendUserParams(Util.getBookChapTmpDownloadURL(book.mBookID, chapterid));
						final DownloadTask downloadTask = new DownloadTask(chapterURL, item.key, fileFullPath, book.mBookID, chapterid);
						// The cancel listener is built first so the download callback can hand it
						// to the cancelable dialog shown in onStart; the callback is set before
						// start() so it is in place when the task begins.
						APP.CancelCallback cb = new BookFixCancelListener(this, downloadTask);
						downloadTask.setCallback(new BookFixDownloadCallback(this, cb, downloadTask));
						downloadTask.start();
					} else {
						APP.showToast(R.string.tips_cannot_fix);
					}
				}
			} else {
				// The book is opened without a repair, through the same dispatch path a normal
				// open uses.
				shelf.dispatchOpen(item, view, mode);
			}
		}
	}
}
