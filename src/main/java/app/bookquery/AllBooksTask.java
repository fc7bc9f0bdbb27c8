/*
 * Background job queued by BookLoader. It reads every book from DBAdapter and keeps those with
 * mBookID above 0, giving each a cover path from a second per-book query and a name stripped of 《
 * and 》. The list then goes to the callback on the executor thread.
 */
package app.bookquery;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import logging.ErrorLogger;

import java.util.ArrayList;

final class AllBooksTask implements Runnable {
	final BookLoader.BookLoadCallback callback;
	
	AllBooksTask(BookLoader.BookLoadCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run() 
	{
		// With no callback nothing is queried; with no matches the callback gets an empty list.
		if ( callback != null )
		{
			ArrayList<BookItem> bookList = DBAdapter.queryALLBook();
			ArrayList<BookItem> list = new ArrayList<BookItem>();
			for ( BookItem f : bookList )
			{
				if ( f.mBookID > 0 )
				{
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
