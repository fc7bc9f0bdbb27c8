package app.bookshelf.builtin;

import android.os.Handler;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.search.SearchIndexManager;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.tools.FILE;

import app.bookmodel.BookRecord;

import java.util.List;

/**
 * Takes the books selected on the shelf (BookshelfManager) off the shelf, and deletes their files
 * too when asked. The handler hears 201 when it starts (the "deleting" tip) and 202 when it is
 * done (back to the normal shelf, refreshed).
 */
public class BookDeleteTask extends Thread {

    private final Handler handler;
    private final boolean deleteFiles;

    public BookDeleteTask(Handler handler, boolean deleteFiles) {
        this.handler = handler;
        this.deleteFiles = deleteFiles;
    }

    public void execute() {
        start();
    }

    @Override
    public void run() {
        send(201);
        List<BookRecord> books = BookshelfManager.getInstance().getBooks();
        for (BookRecord book : books) {
            if (book == null || book.filePath == null) {
                continue;
            }
            DBAdapter.getInstance().deleteBook(book.filePath);
            SearchIndexManager.getInstance().deleteIndex(book.filePath);
            if (deleteFiles) {
                FILE.delete(book.filePath);
                FILE.delete(PATH.getCoverJpgPath(book.filePath));
            }
        }
        BookshelfManager.getInstance().clear();
        send(202);
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
