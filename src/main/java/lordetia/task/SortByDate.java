/*
 * Moves books into folders named after the month of their sortTime, handling the oldest month
 * first. Books are gathered into a time-sorted set, skipping type 13. Inside one transaction,
 * books with no known time go to the main shelf and every shelf folder is deleted. Each month with
 * two or more books then gets a folder placed ahead of the current first shelf item. A month with
 * a single book leaves that book on the main shelf.
 */
package lordetia.task;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class SortByDate extends LordeTiaTask {
    private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy.MM");
    /**
     * Iterated oldest first, through BookSortItem's ordering.
     */
    private TreeSet<BookSortItem> bookSet = new TreeSet<BookSortItem>();
    /**
     * Insertion order is kept, and since bookSet is walked oldest first, months appear oldest
     * first.
     */
    private LinkedHashMap<String, TreeSet<BookSortItem>> dateGroups = new LinkedHashMap<String, TreeSet<BookSortItem>>();
    private final Date currentDate = new Date();

    public SortByDate() {
    }

    @Override
    public void execute() {
        this.bookSet.clear();
        this.dateGroups.clear();
        List<BookItem> books = DBAdapter.queryALLBook();
        // Two or fewer books counts as nothing to sort: RESULT_SKIPPED is sent and the database is
        // left alone.
        if(books.size() <= 2) {
            this.notifyCallback(1);
            return;
        }

        for (BookItem book : books) {
            if(book.mType != 13) {
                this.bookSet.add(new BookSortItem(book));
            }
        }

        DBAdapter.getInstance().beginTransaction();
        try {

            for (BookSortItem item : this.bookSet) {
                if(item.sortTime.equals(Long.MAX_VALUE)) {
                    this.moveBookToShelf(item);
                    continue;
                }
                this.currentDate.setTime(item.sortTime);
                String month = MONTH_FORMAT.format(this.currentDate);
                TreeSet<BookSortItem> group = this.dateGroups.get(month);
                if(group == null) {
                    group = new TreeSet<>();
                    this.dateGroups.put(month, group);
                }

                group.add(item);
            }

            Cursor cursor = DBAdapter.getInstance().queryAllShelfFolder();

            while(cursor.moveToNext()) {
                String folder = cursor.getString(cursor.getColumnIndex("shelfItemClass"));
                DBAdapter.getInstance().deleteShelfItemFolder(folder);
            }
            cursor.close();

            for (Map.Entry<String, TreeSet<BookSortItem>> entry : this.dateGroups.entrySet()) {
                TreeSet<BookSortItem> group = entry.getValue();
                if(group.size() < 2) {
                    this.moveBookToShelf(group.first());
                    continue;
                }
                int firstOrder = DBAdapter.getInstance().queryFirstOrder();
                String month = entry.getKey();
                if(!DBAdapter.getInstance().queryIfExisClassNameFolder(month)) {
                    // Each new folder takes an order one below the current first, so the month
                    // processed last, the newest, ends up at the front.
                    DBAdapter.getInstance().insertShelfItemFolder(month, firstOrder - 1);
                }

                for (BookSortItem item : group) {
                    DBAdapter.getInstance().updateBookClass(item.book.mID, month);
                    // Each book's folder order is one below the value this query returns at that
                    // moment, re-read for every book.
                    int firstInFolderOrder = DBAdapter.getInstance().queryFirstInFolderOrder(month);
                    DBAdapter.getInstance().updateShelfItemAll(item.book.mID, month, firstInFolderOrder - 1, -1, 3);
                }
            }

            DBAdapter.getInstance().setTransactionSuccessful();
        } finally {
            DBAdapter.getInstance().endTransaction();
        }

        this.notifyCallback(3);
    }

}
