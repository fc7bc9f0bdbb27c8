package bookupdate;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

/**
 * The new-chapter marks of the shelf's books (the book-update push). reset() clears them once the
 * user has looked at the updates.
 */
public class BookUpdateState {

    private static BookUpdateState instance;

    public static synchronized BookUpdateState getInstance() {
        if (instance == null) {
            instance = new BookUpdateState();
        }
        return instance;
    }

    public void reset() {
        for (BookItem book : DBAdapter.queryALLBook()) {
            if (book.mNewChapCount > 0) {
                book.mNewChapCount = 0;
                DBAdapter.getInstance().updateBook(book);
            }
        }
    }
}
