package shelfbook;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import java.util.ArrayList;
import java.util.Random;

import app.bookmodel.BookRecord;

/**
 * Picks a book from the shelf for the shake gesture and opens it, or sends the user to the store
 * when the shelf has nothing to open.
 */
public class ShelfBookSorter {

	private final ArrayList<Integer> bookIds = new ArrayList<Integer>();

	/** Keeps the ids of the book rows (shelf item type 1) of a shelfitem query. */
	public ShelfBookSorter(Cursor cursor) {
		int idColumn = cursor.getColumnIndex("shelfItemId");
		int typeColumn = cursor.getColumnIndex("shelfItemType");
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			if (cursor.getInt(typeColumn) == 1) {
				bookIds.add(cursor.getInt(idColumn));
			}
		}
		cursor.close();
	}

	/** Opens one of the shelf's books at random; the import placeholder (type 13) is no book. */
	public void openBook(Activity activity) {
		ArrayList<BookRecord> books = new ArrayList<BookRecord>();
		for (int id : bookIds) {
			BookRecord book = DBAdapter.getInstance().queryBookWithHolder(id);
			if (book != null && book.type != 13) {
				books.add(book);
			}
		}
		if (books.isEmpty()) {
			showEmptyShelfTip(activity);
			return;
		}
		openBook(activity, books.get(new Random().nextInt(books.size())));
	}

	/** Opens the book in its reader: CHM and HTML books (types 3 and 4) in the HTML one. */
	public static void openBook(Activity activity, BookRecord book) {
		Class<?> reader = (book.type == 3 || book.type == 4) ? Activity_BookBrowser_HTML.class
				: Activity_BookBrowser_TXT.class;
		Intent intent = new Intent(activity, reader);
		intent.putExtra("FilePath", book.filePath);
		intent.putExtra("readProgress", book.readProgress);
		activity.startActivity(intent);
	}

	/** Shaking opens books only from the home screen, not from inside a reader. */
	public static boolean isAvailable(Activity activity) {
		return !(activity instanceof Activity_BookBrowser_TXT) && !(activity instanceof Activity_BookBrowser_HTML);
	}

	public static void showEmptyShelfTip(Activity activity) {
		APP.showToast(APP.getString(R.string.shake_shelf_empty_tip));
	}

	/** Brings the home screen up with the store tab. */
	public static void openBookStore(Activity activity) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("shake_to_book_store", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
