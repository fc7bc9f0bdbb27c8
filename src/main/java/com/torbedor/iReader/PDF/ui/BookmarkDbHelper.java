/*
 * SQLite store for PDF bookmarks, kept as one lazily created helper bound to the application
 * context, with the schema in the nested contract class. Callers list a file's bookmarks with
 * queryByFileIdentity and turn each row into a Bookmark with readBookmark, or look up one page
 * with findBookmark. The insert and delete methods write rows. The write methods and findBookmark
 * are synchronized on the helper. It also starts a background thread that removes a book's cached
 * directories.
 */
package com.torbedor.iReader.PDF.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;

public class BookmarkDbHelper extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly built helper.
     */
    private static volatile BookmarkDbHelper instance;

    public static BookmarkDbHelper getInstance() {
        // Double-checked locking: only the first caller enters the lock and builds the helper;
        // later calls return without locking.
        if (instance == null) {
            synchronized (BookmarkDbHelper.class) {
                if (instance == null) {
                    instance = new BookmarkDbHelper(IreaderApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private BookmarkDbHelper(Context context) {
        super(context, BookmarkTableContract.DB_NAME, null, BookmarkTableContract.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BookmarkTableContract.CREATE_TABLE_SQL);
    }

    /**
     * Empty, so raising DB_VERSION without adding code here leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an open cursor with rows ordered newest added first; the caller owns it and must
     * close it. This method is not synchronized.
     */
    public Cursor queryByFileIdentity(String fileIdentity) {
        return super.getWritableDatabase().query(BookmarkTableContract.TABLE_NAME, null,
                BookmarkTableContract.COLUMN_FILE_IDENTITY + "=?", new String[]{fileIdentity}, null, null,
                BookmarkTableContract.COLUMN_ADDED_TIME + " desc");
    }

    public synchronized void insertBookmark(Bookmark bookmark) {
        SQLiteDatabase database = super.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BookmarkTableContract.COLUMN_ADDED_TIME, bookmark.getAddedTime());
        values.put(BookmarkTableContract.COLUMN_FILE_IDENTITY, bookmark.getFileIdentity());
        values.put(BookmarkTableContract.COLUMN_PAGE_INDEX, bookmark.getPageIndex());
        // No uniqueness rule covers file and page, so adding the same page twice stores two rows.
        database.insert(BookmarkTableContract.TABLE_NAME, null, values);
    }

    public synchronized void deleteAll() {
        SQLiteDatabase database = super.getWritableDatabase();
        database.delete(BookmarkTableContract.TABLE_NAME, null, null);

    }

    public synchronized void deleteByFileIdentity(String fileIdentity) {
        SQLiteDatabase database = super.getWritableDatabase();
        database.delete(BookmarkTableContract.TABLE_NAME, BookmarkTableContract.COLUMN_FILE_IDENTITY + "=?",
                new String[]{fileIdentity});
    }

    public synchronized void deleteBookmark(Bookmark bookmark) {
        SQLiteDatabase database = super.getWritableDatabase();
        // Matches on file and page only, so every row for that page is removed, whatever its added
        // time.
        database.delete(BookmarkTableContract.TABLE_NAME, BookmarkTableContract.COLUMN_FILE_IDENTITY + "=? and " + BookmarkTableContract.COLUMN_PAGE_INDEX + "=?",
                new String[]{bookmark.getFileIdentity(),
                        bookmark.getPageIndex() + ""});
    }

    /**
     * Expects the cursor to be already positioned on a row. Columns are found by name, so the
     * column order of the query does not matter.
     */
    public synchronized Bookmark readBookmark(Cursor cursor) {
        Bookmark bookmark = new Bookmark();
        int iDate = cursor.getColumnIndex(BookmarkTableContract.COLUMN_ADDED_TIME);
        int iFileIdentity = cursor.getColumnIndex(BookmarkTableContract.COLUMN_FILE_IDENTITY);
        int iPageIndex = cursor.getColumnIndex(BookmarkTableContract.COLUMN_PAGE_INDEX);
        long addedTime = cursor.getLong(iDate);
        String fileIdentity = cursor.getString(iFileIdentity);
        int pageIndex = cursor.getInt(iPageIndex);
        bookmark.setAddedTime(addedTime);
        bookmark.setFileIdentity(fileIdentity);
        bookmark.setPageIndex(pageIndex);
        return bookmark;
    }

    @Override
    public synchronized void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized Bookmark findBookmark(String fileIdentity, int pageIndex) {
        SQLiteDatabase database = super.getWritableDatabase();
        Cursor cursor = database.query(BookmarkTableContract.TABLE_NAME, null,
                BookmarkTableContract.COLUMN_FILE_IDENTITY + "=? and " + BookmarkTableContract.COLUMN_PAGE_INDEX + "=?",
                new String[]{fileIdentity, pageIndex + ""}, null, null, null);
        try {
            // No match returns null, and any exception is logged and also ends in null. The
            // finally block closes the cursor on every path.
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return readBookmark(cursor);
        } catch (Exception e) {
            LOG.E("spy", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns at once; the deletion runs on a new thread with no completion signal and does not
     * touch the database.
     */
    public void deleteCacheFiles(String mBookPathName) {
        Thread cacheThread = new Thread(new CacheDeleteTask(this, mBookPathName));
        cacheThread.start();
    }

    public class BookmarkTableContract {
        public static final String DB_NAME = "db_local_bookmarks";
        static final String TABLE_NAME = "t_local_bookmarks";
        static final String COLUMN_ADDED_TIME = "addedtime";
        static final String COLUMN_TAG = "tag";
        static final String COLUMN_FILE_IDENTITY = "fileidentity";
        static final String COLUMN_PAGE_INDEX = "pageindex";
        static final String COLUMN_EXT_FIELD = "extfield";
        static final int DB_VERSION = 1;
        /**
         * Schema: an autoincrement _id, plus file identity, page index, added time and an extra
         * text column.
         */
        static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists "
                + TABLE_NAME + " ("
                + "_id" + " integer primary key autoincrement, "
                + COLUMN_FILE_IDENTITY + " text, "
                + COLUMN_PAGE_INDEX + " integer, "
                + COLUMN_ADDED_TIME + " integer, "
                + COLUMN_EXT_FIELD + " text);";
    }
}
