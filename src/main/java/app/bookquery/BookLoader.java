/*
 * Runs book queries off the caller's thread by queueing tasks on one shared single-thread
 * executor. Queries therefore run one at a time in submission order, and callbacks fire on that
 * worker thread.
 */
package app.bookquery;

import com.torbedor.iReader.read.Book.BookItem;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookLoader {
	
	public static interface BookLoadCallback
	{
		public void onBooksLoaded(List<BookItem> books);
	}
	
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	
	public static void loadAllBooks(BookLoadCallback callback)
	{
		executor.execute(new AllBooksTask(callback));
	}
	
	public static void searchBooks(BookLoadCallback callback, String key)
	{
		executor.execute(new SearchBooksTask(callback, key));
	}
}
