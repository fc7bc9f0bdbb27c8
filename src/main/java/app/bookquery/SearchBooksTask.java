/*
 * Same pipeline as AllBooksTask, plus a name filter. Only books with mBookID above 0 whose mName
 * contains keyword are kept; each gets its cover path filled and 《 》 stripped, and the result goes
 * to the callback on the executor thread.
 */
package app.bookquery;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import logging.ErrorLogger;

import java.util.ArrayList;

final class SearchBooksTask implements Runnable {
	final BookLoader.BookLoadCallback callback;
	final String keyword;
	
	SearchBooksTask(BookLoader.BookLoadCallback callback, String keyword) {
		this.callback = callback;
		this.keyword = keyword;
	}

	@Override
	public void run() {

		if (callback != null) {
			ArrayList<BookItem> bookList = DBAdapter.queryALLBook();
			ArrayList<BookItem> list = new ArrayList<BookItem>();
			for (BookItem f : bookList) {
				// Matches case-sensitively against the raw name before stripping, so an empty
				// keyword matches every named book and a null keyword throws.
				if (f.mBookID > 0 && f.mName != null
						&& f.mName.contains(keyword)) {
					
					f.mCoverPath = DBAdapter.getInstance().queryBookWithHolder(f.mID).coverPath;
					
					try {
						f.mName = f.mName.replaceAll("《", "").replaceAll("》", "");
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
					
					list.add(f);
				}
			}

			if (callback != null) {
				callback.onBooksLoaded(list);
			}
		}
	}

}
