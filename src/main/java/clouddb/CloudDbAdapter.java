package clouddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.account.Account;

import java.io.File;

import cloudmodel.CloudBookItem;

/**
 * The database of the cloud shelf: one row per book of an account's cloud shelf, as the cloud
 * last sent it (deleted: the cloud dropped it), and the row-to-item mapping.
 */
public class CloudDbAdapter {
    public static final String TABLE = "cloud_books";
    private static final String SQL_BOOKS = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (account TEXT NOT NULL, book_id INTEGER NOT NULL, uuid TEXT, lcid TEXT, name TEXT, author TEXT,"
            + " book_type INTEGER, chapter_index INTEGER, buy_time INTEGER, read_time INTEGER, file_name TEXT,"
            + " update_time INTEGER, deleted INTEGER DEFAULT 0, PRIMARY KEY (account, book_id))";

    private static CloudDbAdapter instance;
    private SQLiteDatabase db;
    private Object openedFor;

    public static synchronized CloudDbAdapter getInstance() {
        if (instance == null) {
            instance = new CloudDbAdapter();
        }
        return instance;
    }

    /** Opens the database (again for a new application, as in a test). */
    public static void open() {
        getInstance().db();
    }

    public synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen() || openedFor != IreaderApplication.getInstance()) {
            openedFor = IreaderApplication.getInstance();
            new File(PATH.getDatabasesDir()).mkdirs();
            db = new SQLiteOpenHelper(IreaderApplication.getInstance(), PATH.getDatabasesDir() + "cloud.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase d) {
                    d.execSQL(SQL_BOOKS);
                }

                @Override
                public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return db;
    }

    /** The newest change time of the account's books the cloud sent, 0 before the first sync. */
    public long getLastSyncTime() {
        Cursor c = db().rawQuery("SELECT MAX(update_time) FROM " + TABLE + " WHERE account = ?",
                new String[]{account()});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The account whose shelf is shown: the signed-in user ("" before sign-in). */
    public static String account() {
        String name = Account.getInstance().getUserName();
        return name == null ? "" : name;
    }

    public static CloudBookItem readItem(Cursor c) {
        CloudBookItem item = new CloudBookItem();
        item.bookId = c.getInt(c.getColumnIndex("book_id"));
        item.uuid = c.getString(c.getColumnIndex("uuid"));
        item.lcid = c.getString(c.getColumnIndex("lcid"));
        item.name = c.getString(c.getColumnIndex("name"));
        item.author = c.getString(c.getColumnIndex("author"));
        item.bookType = c.getInt(c.getColumnIndex("book_type"));
        item.chapterIndex = c.getInt(c.getColumnIndex("chapter_index"));
        item.buyTime = c.getLong(c.getColumnIndex("buy_time"));
        item.date = c.getLong(c.getColumnIndex("read_time"));
        item.fileName = c.getString(c.getColumnIndex("file_name"));
        return item;
    }

    public static ContentValues toValues(CloudBookItem item, long updateTime, boolean deleted) {
        ContentValues v = new ContentValues();
        v.put("account", account());
        v.put("book_id", item.bookId);
        v.put("uuid", item.uuid);
        v.put("lcid", item.lcid);
        v.put("name", item.name);
        v.put("author", item.author);
        v.put("book_type", item.bookType);
        v.put("chapter_index", item.chapterIndex);
        v.put("buy_time", item.buyTime);
        v.put("read_time", item.date);
        v.put("file_name", item.fileName);
        v.put("update_time", updateTime);
        v.put("deleted", deleted ? 1 : 0);
        return v;
    }
}
