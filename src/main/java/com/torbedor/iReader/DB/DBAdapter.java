package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.search.SearchIndexManager;
import com.torbedor.iReader.bookshelf.search.SearchLocalBookUtil;
import com.torbedor.iReader.online.HistoryItem;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedList;

import app.bookmodel.BookProgressInfo;
import app.bookmodel.BookRecord;

/**
 * The app's database, PATH.getDatabasesDir() + "iReader.db":
 * <ul>
 * <li>booklist: one row per book (id, file path, names, reading state, download state, cover
 * colour ext_int1, full pinyin ext_txt3, magazine resource fields);</li>
 * <li>shelfitem: the shelf's layout. shelfItemType 1 is a book on the shelf, 2 a folder (its name in
 * shelfItemClass, shelfItemId -1), 3 a book inside the folder shelfItemClass, 4 a book being dragged
 * into a folder, 5 a pinned book. shelfItemOrder orders the shelf, shelfItemOrderInFolder a
 * folder's books;</li>
 * <li>bookmark, highlight: the marks and notes of each book (bookid is booklist.id);</li>
 * <li>history: pages visited in the web store.</li>
 * </ul>
 */
public class DBAdapter {
    public static final String DB_NAME = "iReader.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_BOOK = "booklist";
    public static final String TABLE_SHELF = "shelfitem";
    public static final String TABLE_BOOKMARK = "bookmark";
    public static final String TABLE_HIGHLIGHT = "highlight";
    public static final String TABLE_HISTORY = "history";

    /** The class of books that lie on the shelf itself, in no folder. */
    public static final String CLASS_SHELF = "书架";
    private static final String CLASS_ALL = "全部图书";

    /** Shelf orders start here, so items put before the first one keep positive orders. */
    private static final int ORDER_START = 1000000;

    private static final String SQL_BOOK = "CREATE TABLE IF NOT EXISTS " + TABLE_BOOK + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT UNIQUE, coverpath TEXT,"
            + " coverusedef INTEGER DEFAULT 1, type INTEGER DEFAULT 0, class TEXT, bookid INTEGER DEFAULT 0,"
            + " author TEXT, charset TEXT, readposition TEXT, readpercent REAL DEFAULT 0, readsummary TEXT,"
            + " readlasttime INTEGER DEFAULT 0, readfullprogress INTEGER DEFAULT 0, readzoom INTEGER DEFAULT 0,"
            + " readoffsetx INTEGER DEFAULT 0, readoffsety INTEGER DEFAULT 0, lastpagetitle TEXT, pinyin TEXT,"
            + " ext_txt3 TEXT, ext_int1 INTEGER DEFAULT 0, newchapcount INTEGER DEFAULT 0,"
            + " downstatus INTEGER DEFAULT 0, downtotalsize INTEGER DEFAULT 0, downurl TEXT, drmtoken TEXT,"
            + " lastupdate INTEGER DEFAULT 0, shelfhide INTEGER DEFAULT 0, shelforderweight INTEGER DEFAULT 0,"
            + " autoorder INTEGER DEFAULT 0, bookoverstatus INTEGER DEFAULT 0)";
    private static final String SQL_SHELF = "CREATE TABLE IF NOT EXISTS " + TABLE_SHELF + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, shelfItemId INTEGER, shelfItemType INTEGER,"
            + " shelfItemClass TEXT, shelfItemOrder INTEGER DEFAULT -1, shelfItemOrderInFolder INTEGER DEFAULT -1,"
            + " item_ext_txt1 TEXT)";
    private static final String SQL_BOOKMARK = "CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, bookid INTEGER, position TEXT, percent REAL DEFAULT 0,"
            + " summary TEXT, remark TEXT, time INTEGER DEFAULT 0)";
    private static final String SQL_HIGHLIGHT = "CREATE TABLE IF NOT EXISTS " + TABLE_HIGHLIGHT + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, bookid INTEGER, positionS TEXT, positionE TEXT,"
            + " summary TEXT, remark TEXT, color INTEGER DEFAULT 0, style INTEGER DEFAULT 0)";
    private static final String SQL_HISTORY = "CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, info TEXT)";
    /** The magazine columns of booklist; databases made before them get them in createMagazineTable. */
    private static final String[][] MAGAZINE_COLUMNS = {{"resource_id", "INTEGER DEFAULT 0"},
            {"resource_name", "TEXT"}, {"resource_type", "INTEGER DEFAULT 0"}, {"resource_version", "INTEGER DEFAULT 0"}};

    private static DBAdapter instance;

    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;
    /** The application the database was opened for (a new one, as in a test, opens it again). */
    private Context openedFor;

    private DBAdapter() {
    }

    public static synchronized DBAdapter getInstance() {
        if (instance == null) {
            instance = new DBAdapter();
        }
        return instance;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(String path) {
            super(IreaderApplication.getInstance(), path, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_BOOK);
            db.execSQL(SQL_SHELF);
            db.execSQL(SQL_BOOKMARK);
            db.execSQL(SQL_HIGHLIGHT);
            db.execSQL(SQL_HISTORY);
            addMissingColumns(db, TABLE_BOOK, MAGAZINE_COLUMNS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Opens the database (creating its tables on first use). */
    public synchronized void init() {
        open();
    }

    public synchronized void open() {
        if (db != null && db.isOpen() && openedFor == IreaderApplication.getInstance()) {
            return;
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
        openedFor = IreaderApplication.getInstance();
        String dir = PATH.getDatabasesDir();
        new File(dir).mkdirs();
        helper = new Helper(dir + DB_NAME);
        db = helper.getWritableDatabase();
    }

    private SQLiteDatabase db() {
        open();
        return db;
    }

    static void addMissingColumns(SQLiteDatabase db, String table, String[][] columns) {
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        List<String> have = new ArrayList<String>();
        try {
            while (c.moveToNext()) {
                have.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        for (String[] column : columns) {
            if (!have.contains(column[0])) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column[0] + " " + column[1]);
            }
        }
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public Cursor execRawQuery(String sql) {
        return db().rawQuery(sql, null);
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    /** The names that stand for "no folder": the book lies on the shelf itself. */
    public static boolean isSystemClassName(String className) {
        return TextUtils.isEmpty(className) || CLASS_SHELF.equals(className) || CLASS_ALL.equals(className)
                || "0".equals(className);
    }

    // ------------------------------------------------------------------ books

    private static String[] args(Object... values) {
        String[] a = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            a[i] = String.valueOf(values[i]);
        }
        return a;
    }

    private static ContentValues toValues(BookItem book) {
        ContentValues v = new ContentValues();
        v.put("name", book.mName);
        v.put("path", book.mFile);
        v.put("coverpath", book.mCoverPath);
        v.put("type", book.mType);
        v.put("class", isSystemClassName(book.mClass) ? CLASS_SHELF : book.mClass);
        v.put("bookid", book.mBookID);
        v.put("author", book.mAuthor);
        v.put("charset", book.mCharset);
        v.put("readposition", book.mReadPosition);
        v.put("readpercent", book.mReadPercent);
        v.put("readsummary", book.mReadSumary);
        v.put("readlasttime", book.mReadTime);
        v.put("readzoom", book.mReadZoom);
        v.put("readoffsetx", book.mReadOffsetX);
        v.put("readoffsety", book.mReadOffsetY);
        v.put("lastpagetitle", book.mLastPageTitle);
        v.put("pinyin", book.mPinYin);
        v.put("ext_txt3", book.mPinYinAll);
        v.put("newchapcount", book.mNewChapCount);
        v.put("downstatus", book.mDownStatus);
        v.put("downtotalsize", book.mDownTotalSize);
        v.put("downurl", book.mDownUrl);
        v.put("drmtoken", book.mDRMToken);
        v.put("lastupdate", book.mLastUpdateDate);
        v.put("shelfhide", book.mShelfHide ? 1 : 0);
        v.put("shelforderweight", book.mShelfOrderWeight);
        v.put("autoorder", book.mAutoOrder);
        v.put("bookoverstatus", book.mBookOverStatus);
        v.put("resource_id", book.mResourceId);
        v.put("resource_name", book.mResourceName);
        v.put("resource_type", book.mResourceType);
        v.put("resource_version", book.mResourceVersion);
        return v;
    }

    private static BookItem toBook(Cursor c) {
        BookItem b = new BookItem();
        b.mID = c.getLong(c.getColumnIndex("id"));
        b.mName = c.getString(c.getColumnIndex("name"));
        b.mFile = c.getString(c.getColumnIndex("path"));
        b.mCoverPath = c.getString(c.getColumnIndex("coverpath"));
        b.mType = c.getInt(c.getColumnIndex("type"));
        b.mClass = c.getString(c.getColumnIndex("class"));
        b.mBookID = c.getInt(c.getColumnIndex("bookid"));
        b.mAuthor = c.getString(c.getColumnIndex("author"));
        b.mCharset = c.getString(c.getColumnIndex("charset"));
        b.mReadPosition = c.getString(c.getColumnIndex("readposition"));
        b.mReadPercent = c.getFloat(c.getColumnIndex("readpercent"));
        b.mReadSumary = c.getString(c.getColumnIndex("readsummary"));
        b.mReadTime = c.getLong(c.getColumnIndex("readlasttime"));
        b.mReadFullProgress = c.getInt(c.getColumnIndex("readfullprogress"));
        b.mReadZoom = c.getInt(c.getColumnIndex("readzoom"));
        b.mReadOffsetX = c.getInt(c.getColumnIndex("readoffsetx"));
        b.mReadOffsetY = c.getInt(c.getColumnIndex("readoffsety"));
        b.mLastPageTitle = c.getString(c.getColumnIndex("lastpagetitle"));
        b.mPinYin = c.getString(c.getColumnIndex("pinyin"));
        b.mPinYinAll = c.getString(c.getColumnIndex("ext_txt3"));
        b.mNewChapCount = c.getInt(c.getColumnIndex("newchapcount"));
        b.mDownStatus = c.getInt(c.getColumnIndex("downstatus"));
        b.mDownTotalSize = c.getInt(c.getColumnIndex("downtotalsize"));
        b.mDownUrl = c.getString(c.getColumnIndex("downurl"));
        b.mDRMToken = c.getString(c.getColumnIndex("drmtoken"));
        b.mLastUpdateDate = c.getLong(c.getColumnIndex("lastupdate"));
        b.mShelfHide = c.getInt(c.getColumnIndex("shelfhide")) == 1;
        b.mShelfOrderWeight = c.getInt(c.getColumnIndex("shelforderweight"));
        b.mAutoOrder = c.getInt(c.getColumnIndex("autoorder"));
        b.mBookOverStatus = c.getInt(c.getColumnIndex("bookoverstatus"));
        b.mResourceId = c.getInt(c.getColumnIndex("resource_id"));
        b.mResourceName = c.getString(c.getColumnIndex("resource_name"));
        b.mResourceType = c.getInt(c.getColumnIndex("resource_type"));
        b.mResourceVersion = c.getInt(c.getColumnIndex("resource_version"));
        return b;
    }

    private BookItem queryOneBook(String where, String[] whereArgs) {
        Cursor c = db().query(TABLE_BOOK, null, where, whereArgs, null, null, null, "1");
        try {
            return c.moveToFirst() ? toBook(c) : null;
        } finally {
            c.close();
        }
    }

    /** Every book, the last read first. */
    public static ArrayList<BookItem> queryALLBook() {
        ArrayList<BookItem> books = new ArrayList<BookItem>();
        Cursor c = getInstance().db().query(TABLE_BOOK, null, null, null, null, null, "readlasttime DESC");
        try {
            while (c.moveToNext()) {
                books.add(toBook(c));
            }
        } finally {
            c.close();
        }
        return books;
    }

    public BookItem queryBook(String filePath) {
        return filePath == null ? null : queryOneBook("path = ?", args(filePath));
    }

    public BookItem queryBook(long id) {
        return queryOneBook("id = ?", args(id));
    }

    /** The book with this store book id, or null. */
    public BookItem queryBookID(int bookId) {
        return queryOneBook("bookid = ?", args(bookId));
    }

    public boolean queryBookIDIsExist(int bookId) {
        return queryBookID(bookId) != null;
    }

    public Cursor queryBooks(String where, String orderBy, String limit) {
        return db().query(TABLE_BOOK, null, where, null, null, null, orderBy, limit);
    }

    /** The class (folder name) of the book stored under this file path, or null. */
    public String queryBookListClassById(String filePath) {
        BookItem book = queryBook(filePath);
        return book == null ? null : book.mClass;
    }

    /**
     * Adds the book at the front of the shelf, or at the front of its folder when its class names
     * one. Returns the new row id (also set in mID), -1 on failure.
     */
    public long insertBook(BookItem book) {
        return localInsertBook(book, isSystemClassName(book.mClass) ? 1 : 3);
    }

    /**
     * Adds the book with the given shelf type: 1 at the front of the shelf, 3 at the front of the
     * folder named by its class (the folder is made at the front of the shelf when missing).
     */
    public synchronized long localInsertBook(BookItem book, int shelfType) {
        long id = insertBookRow(book);
        if (id != -1 && !book.mShelfHide) {
            putOnShelf(id, shelfType == 3 ? book.mClass : CLASS_SHELF);
        }
        return id;
    }

    /** Adds the book with a fixed shelf order and type (e.g. a pinned book at the end). */
    public synchronized long insertBookFirst(BookItem book, int order, int shelfType) {
        long id = insertBookRow(book);
        if (id != -1) {
            insertShelfItem(id, shelfType, order, -1, CLASS_SHELF);
        }
        return id;
    }

    private long insertBookRow(BookItem book) {
        // The full pinyin is the key of the shelf's name sort and of its pinyin search.
        if (TextUtils.isEmpty(book.mPinYinAll)) {
            book.mPinYinAll = SearchLocalBookUtil.getPinYin(book.mName);
        }
        ContentValues v = toValues(book);
        v.put("readfullprogress", Math.max(book.mReadFullProgress, 0));
        long id = db().insert(TABLE_BOOK, null, v);
        book.mID = id;
        SearchIndexManager.getInstance().addIndex(book.mFile);
        return id;
    }

    private void putOnShelf(long id, String className) {
        if (isSystemClassName(className)) {
            insertShelfItem(id, 1, queryFirstOrder() - 1, -1, CLASS_SHELF);
        } else {
            if (!queryIfExisClassNameFolder(className)) {
                insertShelfItemFolder(className, queryFirstOrder() - 1);
            }
            insertShelfItem(id, 3, -1, queryFirstInFolderOrder(className) - 1, className);
        }
    }

    public int updateBook(BookItem book) {
        return updateBook(book, false);
    }

    /**
     * Writes the book's row (its shelf progress is written by updateShelfReadProgress). Unless
     * silent, a book that is not hidden and has no shelf place is put at the front of the shelf.
     * Returns the number of rows changed.
     */
    public synchronized int updateBook(BookItem book, boolean silent) {
        int rows = db().update(TABLE_BOOK, toValues(book), "id = ?", args(book.mID));
        if (rows > 0 && !silent && !book.mShelfHide && !queryShelfItemIsExistById(book.mID)) {
            putOnShelf(book.mID, book.mClass);
        }
        return rows;
    }

    /** Stores the shelf's reading progress (10,000,000 is the whole book); -1 leaves it as it was. */
    public void updateShelfReadProgress(long id, int progress) {
        if (progress < 0) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("readfullprogress", progress);
        db().update(TABLE_BOOK, v, "id = ?", args(id));
    }

    /** Deletes the book stored under this file path, with its shelf place, marks and notes. */
    public synchronized boolean deleteBook(String filePath) {
        BookItem book = queryBook(filePath);
        if (book == null) {
            return false;
        }
        deleteBookRow(book.mID);
        return true;
    }

    public synchronized void deleteBookByBookId(int bookId) {
        BookItem book = queryBookID(bookId);
        if (book != null) {
            deleteBookRow(book.mID);
        }
    }

    private void deleteBookRow(long id) {
        db().delete(TABLE_BOOK, "id = ?", args(id));
        db().delete(TABLE_SHELF, "shelfItemId = ? AND shelfItemType <> 2", args(id));
        db().delete(TABLE_BOOKMARK, "bookid = ?", args(id));
        db().delete(TABLE_HIGHLIGHT, "bookid = ?", args(id));
    }

    public void updateBookClass(long id, String className) {
        ContentValues v = new ContentValues();
        v.put("class", className);
        db().update(TABLE_BOOK, v, "id = ?", args(id));
    }

    public void updateBookColor(long id, int color) {
        ContentValues v = new ContentValues();
        v.put("ext_int1", color);
        db().update(TABLE_BOOK, v, "id = ?", args(id));
    }

    /** Renames a class in the book rows. */
    public void updateClass(String oldName, String newName) {
        ContentValues v = new ContentValues();
        v.put("class", newName);
        db().update(TABLE_BOOK, v, "class = ?", args(oldName));
    }

    /** The magazine fields of a book (resource_id, resource_name, resource_type, resource_version). */
    public Cursor queryCatalogItemById(long id) {
        return db().query(TABLE_BOOK, new String[]{"resource_id", "resource_name", "resource_type",
                "resource_version"}, "id = ?", args(id), null, null, null);
    }

    /** The books lying on the shelf itself, in shelf order, with their id also as _id. */
    public Cursor queryAllBookWithoutCategory() {
        return db().rawQuery("SELECT b.id AS _id, b.*, a.shelfItemId, a.shelfItemType, a.shelfItemClass,"
                + " a.shelfItemOrder, a.shelfItemOrderInFolder FROM " + TABLE_SHELF + " a JOIN " + TABLE_BOOK
                + " b ON a.shelfItemId = b.id WHERE a.shelfItemType = 1 ORDER BY a.shelfItemOrder", null);
    }

    /**
     * The books of a folder in folder order, with their id also as _id. orderBy and limit, when
     * given, replace the folder order and bound the rows.
     */
    public Cursor queryShelfItemBooks(String className, String orderBy, String limit) {
        String sql = "SELECT b.id AS _id, b.*, a.shelfItemId, a.shelfItemType, a.shelfItemClass, a.shelfItemOrder,"
                + " a.shelfItemOrderInFolder FROM " + TABLE_SHELF + " a JOIN " + TABLE_BOOK
                + " b ON a.shelfItemId = b.id WHERE a.shelfItemClass = ? AND a.shelfItemType = 3 ORDER BY "
                + (orderBy == null ? "a.shelfItemOrderInFolder" : orderBy)
                + (limit == null ? "" : " LIMIT " + Integer.parseInt(limit.trim()));
        return db().rawQuery(sql, args(className));
    }

    /** Runs a caller's query over the books of one folder (its arguments bound as given). */
    public Cursor queryShelfFolderBooks(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    /**
     * A shelf holder for the book with this id, or null. Reads the row the way the shelf cursors
     * do, plus the book's shelf fields.
     */
    public BookRecord queryBookWithHolder(long id) {
        Cursor c = db().rawQuery("SELECT id AS _id, * FROM " + TABLE_BOOK + " WHERE id = ?", args(id));
        try {
            return c.moveToFirst() ? creatHolder(c) : null;
        } finally {
            c.close();
        }
    }

    /** A shelf holder for the book row the cursor stands on. */
    public BookRecord creatHolder(Cursor c) {
        BookRecord r = new BookRecord();
        int idColumn = c.getColumnIndex("_id");
        r.id = c.getLong(idColumn != -1 ? idColumn : c.getColumnIndex("id"));
        r.bookId = r.id;
        r.name = c.getString(c.getColumnIndex("name"));
        r.title = r.name;
        r.filePath = c.getString(c.getColumnIndex("path"));
        r.key = r.filePath;
        r.type = c.getInt(c.getColumnIndex("type"));
        r.coverPath = c.getString(c.getColumnIndex("coverpath"));
        if (TextUtils.isEmpty(r.coverPath) && !TextUtils.isEmpty(r.filePath)) {
            r.coverPath = PATH.getCoverJpgPath(r.filePath);
        }
        r.selected = c.getInt(c.getColumnIndex("coverusedef")) == 0;
        r.author = c.getString(c.getColumnIndex("author"));
        r.bookClass = c.getString(c.getColumnIndex("class"));
        r.className = r.bookClass;
        r.downloadState = c.getInt(c.getColumnIndex("bookid"));
        r.hidden = c.getInt(c.getColumnIndex("newchapcount")) > 0;
        r.readProgress = c.getInt(c.getColumnIndex("readfullprogress"));
        r.publisher = c.getString(c.getColumnIndex("readsummary"));
        r.remark = c.getString(c.getColumnIndex("readposition"));
        r.avatarUrl = c.getString(c.getColumnIndex("readpercent"));
        r.resourceId = c.getInt(c.getColumnIndex("resource_id"));
        r.resourceName = c.getString(c.getColumnIndex("resource_name"));
        r.resourceType = c.getInt(c.getColumnIndex("resource_type"));
        r.resourceVersion = c.getInt(c.getColumnIndex("resource_version"));
        r.source = new BookProgressInfo(r.filePath == null ? 0 : r.filePath.hashCode());
        r.progressInfo = r.source;
        return r;
    }

    // ------------------------------------------------------------------ shelf

    /** Makes the shelf table (it is filled by BookshelfItemInitializer). */
    public void createShelfItem() {
        db().execSQL(SQL_SHELF);
    }

    /** True when the shelf table exists. */
    public boolean queryShelfItemTableExist() {
        Cursor c = db().rawQuery("select count(*) from sqlite_master where type == ? and name == ?",
                args("table", TABLE_SHELF));
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    /**
     * Makes sure the shelf table exists and that every book not hidden from the shelf has a place
     * on it (a book without one goes to the front of the shelf or of its folder).
     */
    public synchronized void checkBookShelfTable() {
        createShelfItem();
        Cursor c = db().rawQuery("SELECT id, class FROM " + TABLE_BOOK + " WHERE shelfhide <> 1 AND id NOT IN"
                + " (SELECT shelfItemId FROM " + TABLE_SHELF + " WHERE shelfItemType <> 2) ORDER BY readlasttime", null);
        try {
            while (c.moveToNext()) {
                putOnShelf(c.getLong(0), c.getString(1));
            }
        } finally {
            c.close();
        }
    }

    public long insertShelfItem(long id, int type, int order, int orderInFolder, String className) {
        ContentValues v = new ContentValues();
        v.put("shelfItemId", id);
        v.put("shelfItemType", type);
        v.put("shelfItemOrder", order);
        v.put("shelfItemOrderInFolder", orderInFolder);
        v.put("shelfItemClass", className);
        if (type == 2) {
            v.put("item_ext_txt1", className == null ? "" : className.toLowerCase());
        }
        return db().insert(TABLE_SHELF, null, v);
    }

    public boolean queryShelfItemIsExistById(long id) {
        return count(TABLE_SHELF, "shelfItemId = ? AND shelfItemType <> 2", args(id)) > 0;
    }

    private int count(String table, String where, String[] whereArgs) {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, whereArgs);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private int queryInt(String sql, String[] selectionArgs, int defValue) {
        Cursor c = db().rawQuery(sql, selectionArgs);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : defValue;
        } finally {
            c.close();
        }
    }

    public void insertShelfItemFolder(String className, int order) {
        insertShelfItem(-1, 2, order, -1, className);
    }

    public boolean queryIfExisClassNameFolder(String className) {
        return count(TABLE_SHELF, "shelfItemType = 2 AND shelfItemClass = ?", args(className)) > 0;
    }

    public void deleteShelfItemFolder(String className) {
        db().delete(TABLE_SHELF, "shelfItemType = 2 AND shelfItemClass = ?", args(className));
    }

    /** Deletes the folder when no book is left in it; a shelf class is never deleted. */
    public synchronized void deleteFolderIfIsEmpty(String className) {
        if (isSystemClassName(className)) {
            return;
        }
        if (count(TABLE_SHELF, "shelfItemType IN (3, 4) AND shelfItemClass = ?", args(className)) == 0) {
            deleteShelfItemFolder(className);
        }
    }

    public void deleteFolderIfIsEmpty(ArrayList<String> classNames) {
        for (String className : classNames) {
            deleteFolderIfIsEmpty(className);
        }
    }

    /** Deletes the folders of the list that were left empty. */
    public void clearInvalidClass(LinkedList<String> classNames) {
        for (String className : classNames) {
            deleteFolderIfIsEmpty(className);
        }
    }

    /** The folders, in shelf order. */
    public Cursor queryAllShelfFolder() {
        return db().query(TABLE_SHELF, null, "shelfItemType = 2", null, null, null, "shelfItemOrder");
    }

    public ArrayList<String> queryShelfItemAllClass() {
        ArrayList<String> names = new ArrayList<String>();
        Cursor c = queryAllShelfFolder();
        try {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("shelfItemClass")));
            }
        } finally {
            c.close();
        }
        return names;
    }

    /** The folder names, with the shelf's own names first. */
    public LinkedList<String> queryAllClassfy() {
        LinkedList<String> names = new LinkedList<String>();
        names.add(CLASS_SHELF);
        names.add(CLASS_ALL);
        names.addAll(queryShelfItemAllClass());
        return names;
    }

    public String queryShelfItemClassById(long id) {
        Cursor c = db().query(TABLE_SHELF, new String[]{"shelfItemClass"}, "shelfItemId = ? AND shelfItemType <> 2",
                args(id), null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The books of a folder with their folder order (shelfItemId, shelfItemOrderInFolder). */
    public Cursor queryShelfInFolderItemsByClass(String className) {
        return db().query(TABLE_SHELF, null, "shelfItemType = 3 AND shelfItemClass = ?", args(className),
                null, null, "shelfItemOrderInFolder");
    }

    /** The smallest order on the shelf (books and folders), ORDER_START on an empty shelf. */
    public int queryFirstOrder() {
        return queryInt("SELECT MIN(shelfItemOrder) FROM " + TABLE_SHELF + " WHERE shelfItemType IN (1, 2)", null,
                ORDER_START);
    }

    /** The largest order of the shelf's books and folders; pinned items (type 5) stay after it. */
    public int queryLastOrder() {
        return queryInt("SELECT MAX(shelfItemOrder) FROM " + TABLE_SHELF + " WHERE shelfItemType IN (1, 2)", null,
                ORDER_START);
    }

    public int queryFirstInFolderOrder(String className) {
        return queryInt("SELECT MIN(shelfItemOrderInFolder) FROM " + TABLE_SHELF
                + " WHERE shelfItemType = 3 AND shelfItemClass = ?", args(className), ORDER_START);
    }

    public int queryShelfOrderByClass(String className) {
        return queryInt("SELECT shelfItemOrder FROM " + TABLE_SHELF + " WHERE shelfItemType = 2 AND shelfItemClass = ?",
                args(className), -1);
    }

    public int queryShelfOrderById(long id) {
        return queryInt("SELECT shelfItemOrder FROM " + TABLE_SHELF + " WHERE shelfItemId = ? AND shelfItemType <> 2",
                args(id), -1);
    }

    public int queryShelfOrderInFolderById(long id) {
        return queryInt("SELECT shelfItemOrderInFolder FROM " + TABLE_SHELF
                + " WHERE shelfItemId = ? AND shelfItemType <> 2", args(id), -1);
    }

    /** Moves the book to the front: of the shelf, or of its folder with the folder to the front. */
    public synchronized void pushBookToFirstOrder(long id) {
        String className = queryShelfItemClassById(id);
        if (className == null) {
            return;
        }
        if (isSystemClassName(className)) {
            if (queryShelfOrderById(id) != queryFirstOrder()) {
                updateShelfOrderById(id, queryFirstOrder() - 1);
            }
        } else {
            if (queryShelfOrderInFolderById(id) != queryFirstInFolderOrder(className)) {
                updateShelfOrderInFolderById(id, queryFirstInFolderOrder(className) - 1);
            }
            pushFolderToFirstOrder(className);
        }
    }

    public synchronized void pushFolderToFirstOrder(String className) {
        if (queryShelfOrderByClass(className) != queryFirstOrder()) {
            updateShelfOrderByClass(className, queryFirstOrder() - 1);
        }
    }

    /** Sets the book's whole shelf place: its class, order in the folder, shelf order and type. */
    public synchronized void updateShelfItemAll(long id, String className, int orderInFolder, int order, int type) {
        ContentValues v = new ContentValues();
        v.put("shelfItemClass", className);
        v.put("shelfItemOrderInFolder", orderInFolder);
        v.put("shelfItemOrder", order);
        v.put("shelfItemType", type);
        if (db().update(TABLE_SHELF, v, "shelfItemId = ? AND shelfItemType <> 2", args(id)) == 0) {
            insertShelfItem(id, type, order, orderInFolder, className);
        }
    }

    private void updateShelf(String column, int value, String where, String[] whereArgs) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        db().update(TABLE_SHELF, v, where, whereArgs);
    }

    public void updateShelftype(long id, int type) {
        updateShelf("shelfItemType", type, "shelfItemId = ? AND shelfItemType <> 2", args(id));
    }

    public void updateShelfOrderById(long id, int order) {
        updateShelf("shelfItemOrder", order, "shelfItemId = ? AND shelfItemType <> 2", args(id));
    }

    public void updateShelfOrderByClass(String className, int order) {
        updateShelf("shelfItemOrder", order, "shelfItemType = 2 AND shelfItemClass = ?", args(className));
    }

    public void updateShelfOrderInFolderById(long id, int order) {
        updateShelf("shelfItemOrderInFolder", order, "shelfItemId = ? AND shelfItemType <> 2", args(id));
    }

    public void updateShelfOrderInFolder(long id, int order) {
        updateShelfOrderInFolderById(id, order);
    }

    /** Renames a folder's shelf rows (the folder and its books). */
    public void updateShelfClassByClass(String oldName, String newName) {
        ContentValues v = new ContentValues();
        v.put("shelfItemClass", newName);
        v.put("item_ext_txt1", newName == null ? "" : newName.toLowerCase());
        db().update(TABLE_SHELF, v, "shelfItemType = 2 AND shelfItemClass = ?", args(oldName));
        v.remove("item_ext_txt1");
        db().update(TABLE_SHELF, v, "shelfItemType <> 2 AND shelfItemClass = ?", args(oldName));
    }

    private void shiftShelfOrder(String column, int delta, String range, String[] rangeArgs) {
        db().execSQL("UPDATE " + TABLE_SHELF + " SET " + column + " = " + column + " + (" + delta + ") WHERE "
                + range, rangeArgs);
    }

    /** Shelf orders from..to (both included) move one place back. */
    public void updateShelfOrderByFolderPlus1FromTo(int from, int to) {
        shiftShelfOrder("shelfItemOrder", 1, "shelfItemType IN (1, 2) AND shelfItemOrder >= ? AND shelfItemOrder <= ?",
                args(from, to));
    }

    /** Shelf orders from (included) to (left out) move one place back, to free the order from. */
    public void updateShelfOrderPlus1FromTo(int from, int to) {
        shiftShelfOrder("shelfItemOrder", 1, "shelfItemType IN (1, 2) AND shelfItemOrder >= ? AND shelfItemOrder < ?",
                args(from, to));
    }

    /** Shelf orders after from up to to (included) move one place forward, to free the order to. */
    public void updateShelfOrderSubtract1FromTo(int from, int to) {
        shiftShelfOrder("shelfItemOrder", -1, "shelfItemType IN (1, 2) AND shelfItemOrder > ? AND shelfItemOrder <= ?",
                args(from, to));
    }

    public void updateShelfOrderInFolderPlus1FromTo(int from, int to, String className) {
        shiftShelfOrder("shelfItemOrderInFolder", 1, "shelfItemType = 3 AND shelfItemClass = ?"
                + " AND shelfItemOrderInFolder >= ? AND shelfItemOrderInFolder < ?", args(className, from, to));
    }

    public void updateShelfOrderInFolderSubtract1FromTo(int from, int to, String className) {
        shiftShelfOrder("shelfItemOrderInFolder", -1, "shelfItemType = 3 AND shelfItemClass = ?"
                + " AND shelfItemOrderInFolder > ? AND shelfItemOrderInFolder <= ?", args(className, from, to));
    }

    // ------------------------------------------------------------------ magazines

    /** Gives booklist the magazine columns when the database was made before them. */
    public void createMagazineTable() {
        addMissingColumns(db(), TABLE_BOOK, MAGAZINE_COLUMNS);
    }

    /** Puts the magazine issues (books with a resource id) that lost their shelf place back on the shelf. */
    public synchronized void addOtherMagazine() {
        Cursor c = db().rawQuery("SELECT id, class FROM " + TABLE_BOOK + " WHERE resource_id > 0 AND shelfhide <> 1"
                + " AND id NOT IN (SELECT shelfItemId FROM " + TABLE_SHELF + " WHERE shelfItemType <> 2)", null);
        try {
            while (c.moveToNext()) {
                putOnShelf(c.getLong(0), c.getString(1));
            }
        } finally {
            c.close();
        }
    }

    // ------------------------------------------------------------------ bookmarks

    public long insertBookMark(BookMark mark) {
        ContentValues v = new ContentValues();
        v.put("bookid", mark.bookId);
        v.put("position", mark.position);
        v.put("percent", mark.percent);
        v.put("summary", mark.summary);
        v.put("remark", mark.remark);
        v.put("time", mark.time);
        long id = db().insert(TABLE_BOOKMARK, null, v);
        mark.id = id;
        return id;
    }

    private ArrayList<BookMark> queryBookMarks(String where, String[] whereArgs) {
        ArrayList<BookMark> marks = new ArrayList<BookMark>();
        Cursor c = db().query(TABLE_BOOKMARK, null, where, whereArgs, null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                BookMark m = new BookMark();
                m.id = c.getLong(c.getColumnIndex("id"));
                m.bookId = c.getLong(c.getColumnIndex("bookid"));
                m.position = c.getString(c.getColumnIndex("position"));
                m.percent = c.getFloat(c.getColumnIndex("percent"));
                m.summary = c.getString(c.getColumnIndex("summary"));
                m.remark = c.getString(c.getColumnIndex("remark"));
                m.time = c.getLong(c.getColumnIndex("time"));
                marks.add(m);
            }
        } finally {
            c.close();
        }
        return marks;
    }

    /** The book's bookmarks, the newest first. */
    public ArrayList<BookMark> queryBookMarksA(long bookId) {
        return queryBookMarks("bookid = ?", args(bookId));
    }

    public ArrayList<BookMark> queryBookMarksByPosition(long bookId, String position) {
        return queryBookMarks("bookid = ? AND position = ?", args(bookId, position));
    }

    public boolean queryByUniQuecheckBookMarkExsit(long bookId, String position) {
        return count(TABLE_BOOKMARK, "bookid = ? AND position = ?", args(bookId, position)) > 0;
    }

    public boolean deleteBookMark(long id) {
        return db().delete(TABLE_BOOKMARK, "id = ?", args(id)) > 0;
    }

    public boolean deleteBookMark(long bookId, String position) {
        return db().delete(TABLE_BOOKMARK, "bookid = ? AND position = ?", args(bookId, position)) > 0;
    }

    public boolean deleteBookMarkByBookId(long bookId) {
        return db().delete(TABLE_BOOKMARK, "bookid = ?", args(bookId)) > 0;
    }

    // ------------------------------------------------------------------ highlights

    private static ContentValues toValues(BookHighLight h) {
        ContentValues v = new ContentValues();
        v.put("bookid", h.bookId);
        v.put("positionS", h.positionS);
        v.put("positionE", h.positionE);
        v.put("summary", h.summary);
        v.put("remark", h.remark);
        v.put("color", h.color);
        v.put("style", h.style);
        return v;
    }

    private static BookHighLight toHighLight(Cursor c) {
        BookHighLight h = new BookHighLight();
        h.id = c.getLong(c.getColumnIndex("id"));
        h.bookId = c.getLong(c.getColumnIndex("bookid"));
        h.positionS = c.getString(c.getColumnIndex("positionS"));
        h.positionE = c.getString(c.getColumnIndex("positionE"));
        h.summary = c.getString(c.getColumnIndex("summary"));
        h.remark = c.getString(c.getColumnIndex("remark"));
        h.color = c.getInt(c.getColumnIndex("color"));
        h.style = c.getLong(c.getColumnIndex("style"));
        return h;
    }

    /** Stores a new highlight, stamped with the time it is made; returns its id (also set in id). */
    public long insertHighLight(BookHighLight h) {
        if (h.style == 0) {
            h.style = System.currentTimeMillis();
        }
        h.id = db().insert(TABLE_HIGHLIGHT, null, toValues(h));
        return h.id;
    }

    public int updateHighLight(BookHighLight h) {
        return db().update(TABLE_HIGHLIGHT, toValues(h), "id = ?", args(h.id));
    }

    public boolean deleteHighLight(long id) {
        return db().delete(TABLE_HIGHLIGHT, "id = ?", args(id)) > 0;
    }

    public boolean deleteHighLightByBookId(long bookId) {
        return db().delete(TABLE_HIGHLIGHT, "bookid = ?", args(bookId)) > 0;
    }

    public BookHighLight queryHighLightByKeyID(long id) {
        Cursor c = db().query(TABLE_HIGHLIGHT, null, "id = ?", args(id), null, null, null);
        try {
            return c.moveToFirst() ? toHighLight(c) : null;
        } finally {
            c.close();
        }
    }

    public Cursor queryHighLightByKeyIds(long[] ids) {
        StringBuilder in = new StringBuilder();
        String[] a = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            a[i] = String.valueOf(ids[i]);
        }
        return db().query(TABLE_HIGHLIGHT, null, "id IN (" + in + ")", a, null, null, null);
    }

    /** The book's highlights and notes in the order they were made. */
    public ArrayList<BookHighLight> queryHighLightsList(long bookId) {
        ArrayList<BookHighLight> list = new ArrayList<BookHighLight>();
        Cursor c = db().query(TABLE_HIGHLIGHT, null, "bookid = ?", args(bookId), null, null, "id");
        try {
            while (c.moveToNext()) {
                list.add(toHighLight(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Gives a highlight table made before them its colour and time columns. */
    public void updateHighLightTable() {
        addMissingColumns(db(), TABLE_HIGHLIGHT, new String[][]{{"color", "INTEGER DEFAULT 0"},
                {"style", "INTEGER DEFAULT 0"}});
    }

    // ------------------------------------------------------------------ web history

    public long insertHistory(HistoryItem item) {
        ContentValues v = new ContentValues();
        v.put("info", item.info);
        return db().insert(TABLE_HISTORY, null, v);
    }

    /** The history, the newest first; where and its arguments narrow it when given. */
    public Cursor queryHistory(String where, String[] whereArgs) {
        return db().query(TABLE_HISTORY, null, where, whereArgs, null, null, "_id DESC");
    }

    public void deleteHistory(String info) {
        db().delete(TABLE_HISTORY, "info = ?", args(info));
    }

    public void deleteHistory(int id) {
        db().delete(TABLE_HISTORY, "_id = ?", args(id));
    }
}
