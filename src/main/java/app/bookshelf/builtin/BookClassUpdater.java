/*
 * Background thread that sets one class name on every book in a set of ids, checking a cancel flag
 * before each book. It then sends an analytics event with the class and the set size, and posts
 * message 207 carrying the class name. Message 208 is posted with a 200 ms delay before the loop
 * and removed after it.
 */
package app.bookshelf.builtin;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class BookClassUpdater extends Thread {
    private String className;
    private Set<String> bookIds;
    private volatile boolean cancelled;

    public BookClassUpdater(String className, Set<String> bookIds) {
        this.className = className;
        this.bookIds = bookIds;
        cancelled = false;
    }

    public void startUpdate() {
        start();
    }

    @Override
    public void run() {
        // Thread.run does nothing here, because this thread was built without a Runnable.
        super.run();
        APP.sendMessageDelay(208, APP.getString(R.string.tip_hint_book_class), 200L);
        if (bookIds != null) {
            Iterator iter = bookIds.iterator();
            // Cancel takes effect between books; the book being written still completes, and the
            // event and messages after the loop are still sent.
            while (iter.hasNext() && !cancelled) {
                String id = (String) iter.next();
                BookItem item = DBAdapter.getInstance().queryBook(id);
                item.mClass = className;
                DBAdapter.getInstance().updateBook(item);
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cag", className);
        // Reports the size of the whole set, even when cancel cut the loop short.
        params.put("set", (bookIds == null ? 0 : bookIds.size()) + "");
        BEvent.event("mu0202", params);
        APP.removeHandlerMessages(208);
        APP.sendMessageWithObj(207, className);
    }

    public void cancel() {
        cancelled = true;
    }

}
