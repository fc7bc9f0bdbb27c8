package cloud.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbedor.iReader.DB.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import clouddb.CloudDbAdapter;
import cloudmodel.CloudBookItem;

/**
 * The signed-in account's cloud shelf as kept on the device: saved from what the cloud sends,
 * listed by reading time (grouped by month), by name or as the books not on the local shelf
 * (grouped by initial letter, '#' for the rest), and searched by name or author.
 */
public class CloudBookDb {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private static CloudBookDb instance;
    /** The rows of the current account still on its cloud shelf (set by buildSearchSql). */
    private String where;
    private String[] whereArgs;

    public static synchronized CloudBookDb getInstance() {
        if (instance == null) {
            instance = new CloudBookDb();
            instance.buildSearchSql();
        }
        return instance;
    }

    /** Points the queries at the signed-in account (called again when the account changes). */
    public void buildSearchSql() {
        where = "account = ? AND deleted = 0";
        whereArgs = new String[]{CloudDbAdapter.account()};
    }

    public void initDatabase() {
        CloudDbAdapter.open();
        buildSearchSql();
    }

    private SQLiteDatabase db() {
        return CloudDbAdapter.getInstance().db();
    }

    /** Keeps the books the cloud sent (a book it dropped comes with deleted set). */
    public void saveBooks(List<CloudBookItem> books) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (CloudBookItem item : books) {
                db.insertWithOnConflict(CloudDbAdapter.TABLE, null,
                        CloudDbAdapter.toValues(item, item.updateTime, item.deleted), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops the books the cloud deleted. */
    public void deleteBooks(String[] bookIds) {
        for (String id : bookIds) {
            db().delete(CloudDbAdapter.TABLE, "account = ? AND book_id = ?", new String[]{CloudDbAdapter.account(), id.trim()});
        }
    }

    public int countActive() {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + CloudDbAdapter.TABLE + " WHERE " + where, whereArgs);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public boolean isBookCached(int bookId) {
        Cursor c = db().query(CloudDbAdapter.TABLE, new String[]{"book_id"}, where + " AND book_id = ?",
                new String[]{whereArgs[0], String.valueOf(bookId)}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** The books, last read first. */
    public Cursor queryCursor() {
        return db().query(CloudDbAdapter.TABLE, null, where, whereArgs, null, null, "read_time DESC");
    }

    /** The books by name. */
    public Cursor queryBookCursor() {
        return db().query(CloudDbAdapter.TABLE, null, where, whereArgs, null, null, "name COLLATE NOCASE");
    }

    /** The rows of a cursor by reading time: a month label ("yyyy/MM") before each month's rows. */
    public List<String> buildDateIndex(Cursor cursor) {
        List<String> keys = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        String month = null;
        int col = cursor.getColumnIndex("read_time");
        for (int i = 0; cursor.moveToPosition(i); i++) {
            String m = format.format(new Date(cursor.getLong(col)));
            if (!m.equals(month)) {
                keys.add(m);
                month = m;
            }
            keys.add(String.valueOf(i));
        }
        return keys;
    }

    /** The rows of a cursor by initial letter: a letter label before each letter's rows, '#' last. */
    public List<String> buildPinyinIndex(Cursor cursor) {
        Map<Character, List<String>> groups = new LinkedHashMap<Character, List<String>>();
        for (int i = 0; i < LETTERS.length(); i++) {
            groups.put(LETTERS.charAt(i), new ArrayList<String>());
        }
        int col = cursor.getColumnIndex("name");
        for (int i = 0; cursor.moveToPosition(i); i++) {
            groups.get(initial(cursor.getString(col))).add(String.valueOf(i));
        }
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<Character, List<String>> group : groups.entrySet()) {
            if (!group.getValue().isEmpty()) {
                keys.add(String.valueOf(group.getKey()));
                keys.addAll(group.getValue());
            }
        }
        return keys;
    }

    /** The books of the cloud shelf that are not on the local shelf. */
    public List<CloudBookItem> queryNoBookshelfBooks() {
        List<CloudBookItem> list = new ArrayList<CloudBookItem>();
        Cursor c = queryBookCursor();
        try {
            while (c.moveToNext()) {
                CloudBookItem item = CloudDbAdapter.readItem(c);
                if (!DBAdapter.getInstance().queryBookIDIsExist(item.bookId)) {
                    list.add(item);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Sorts the books by initial letter and puts a label row before each letter's books. */
    public void buildInitialIndex(List<CloudBookItem> books) {
        for (CloudBookItem item : books) {
            item.label = String.valueOf(initial(item.name));
        }
        Collections.sort(books, new Comparator<CloudBookItem>() {
            public int compare(CloudBookItem a, CloudBookItem b) {
                int byLetter = LETTERS.indexOf(a.label) - LETTERS.indexOf(b.label);
                return byLetter != 0 ? byLetter : String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
            }
        });
        String label = null;
        for (int i = 0; i < books.size(); i++) {
            if (!books.get(i).label.equals(label)) {
                label = books.get(i).label;
                CloudBookItem header = new CloudBookItem();
                header.itemType = 1;
                header.label = label;
                books.add(i++, header);
            }
        }
    }

    /** The books whose name or author holds key. */
    public List<CloudBookItem> search(String key) {
        List<CloudBookItem> list = new ArrayList<CloudBookItem>();
        String like = "%" + key + "%";
        Cursor c = db().query(CloudDbAdapter.TABLE, null, where + " AND (name LIKE ? OR author LIKE ?)",
                new String[]{whereArgs[0], like, like}, null, null, "name COLLATE NOCASE");
        try {
            while (c.moveToNext()) {
                list.add(CloudDbAdapter.readItem(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    static char initial(String name) {
        char ch = name == null || name.length() == 0 ? '#' : Character.toUpperCase(name.charAt(0));
        return ch < 'A' || ch > 'Z' ? '#' : ch;
    }
}
