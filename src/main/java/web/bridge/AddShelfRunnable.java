/*
 * Adds a cartoon to the shelf by calling CartoonUtils.getOrCreateBook with the book id as a
 * string, the chapter index and 1, then shows and logs the same success text. addBook posts it
 * when the book is not yet stored.
 */
package web.bridge;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.cartoon.CartoonUtils;

class AddShelfRunnable implements Runnable {

	AddShelfRunnable(DownloadCommandHandler jsActionHandler, int fileid, int chapid, String bookName) {
		this.bookId = fileid;
		this.chapterIndex = chapid;
		this.bookName = bookName;
		this.owner = jsActionHandler;
	}

	final DownloadCommandHandler owner;
	final String bookName;
	final int bookId;
	final int chapterIndex;

	@Override
	public void run() {
		CartoonUtils.getOrCreateBook("" + bookId, chapterIndex, 1);
		APP.showToast(bookName + APP.getString(R.string.add_bookshelf_succ));
		UiKeys.log("toast2Log", bookName + APP.getString(R.string.add_bookshelf_succ));
	}
}
