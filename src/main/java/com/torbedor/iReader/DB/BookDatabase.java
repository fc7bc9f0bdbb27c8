/*
 * The reading-task records: reading time per book and day (readrecord) and the feature-use bits
 * per day (featuretask, one row a day, FEATURE_COLUMNS holding one 64-bit slot each). TaskMgr
 * writes them, TaskUtil and ReadTimeUploader read them for the reports.
 */
package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.task.FeatureTask;
import com.torbedor.iReader.task.ReadRecord;

public class BookDatabase {
	public static final String[] FEATURE_COLUMNS = {"feature1", "feature2", "feature3"};

	private static final String DB_NAME = "booktask.db";
	private static final String TABLE_READ = "readrecord";
	private static final String TABLE_FEATURE = "featuretask";

	private static BookDatabase instance;
	private SQLiteOpenHelper helper;

	public static synchronized BookDatabase getInstance() {
		if (instance == null) {
			instance = new BookDatabase();
		}
		return instance;
	}

	/** Opens the database (created on first use). */
	public synchronized void init() {
		if (helper == null) {
			Context context = IreaderApplication.getInstance();
			helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE_READ + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT,"
							+ " bookid INTEGER, bookname TEXT, bookfile TEXT, readtime INTEGER)");
					StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_FEATURE + " (date TEXT PRIMARY KEY");
					for (String column : FEATURE_COLUMNS) {
						sql.append(", ").append(column).append(" INTEGER DEFAULT 0");
					}
					db.execSQL(sql.append(")").toString());
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
	}

	private SQLiteDatabase db() {
		init();
		return helper.getWritableDatabase();
	}

	public synchronized void insertReadRecord(ReadRecord record) {
		ContentValues values = new ContentValues();
		values.put("date", record.getDateString());
		values.put("bookid", record.getBookId());
		values.put("bookname", record.getBookName());
		values.put("bookfile", record.getBookFile());
		values.put("readtime", record.getReadTime());
		db().insert(TABLE_READ, null, values);
	}

	/** Every stored reading record: date, bookid, bookname, readtime. */
	public synchronized Cursor queryReadRecords() {
		return db().query(TABLE_READ, null, null, null, null, null, "_id");
	}

	/** The reading records of one day (yyyy-MM-dd). */
	public synchronized Cursor queryReadRecords(String date) {
		return db().query(TABLE_READ, null, "date = ?", new String[]{date}, null, null, "_id");
	}

	public synchronized void clearReadRecords() {
		db().delete(TABLE_READ, null, null);
	}

	/** Sum of all stored reading time, in seconds. */
	public synchronized int getTotalReadTime() {
		Cursor c = db().rawQuery("SELECT SUM(readtime) FROM " + TABLE_READ, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** ORs the task's bits into its day's row. */
	public synchronized void insertFeatureTask(FeatureTask task) {
		String date = task.getDateString();
		long[] bits = new long[FEATURE_COLUMNS.length];
		Cursor c = queryFeatureBits(date);
		try {
			if (c.moveToFirst()) {
				for (int i = 0; i < bits.length; i++) {
					bits[i] = c.getLong(c.getColumnIndex(FEATURE_COLUMNS[i]));
				}
			}
		} finally {
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put("date", date);
		for (int i = 0; i < bits.length; i++) {
			values.put(FEATURE_COLUMNS[i], i < task.getFeatureCount() ? bits[i] | task.getFeature(i) : bits[i]);
		}
		db().insertWithOnConflict(TABLE_FEATURE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The feature row of one day. */
	public synchronized Cursor queryFeatureBits(String date) {
		return db().query(TABLE_FEATURE, null, "date = ?", new String[]{date}, null, null, null);
	}

	/** The feature bits of all days together, one slot per FEATURE_COLUMNS entry. */
	public synchronized long[] getFeatureBits() {
		long[] bits = new long[FEATURE_COLUMNS.length];
		Cursor c = db().query(TABLE_FEATURE, null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				for (int i = 0; i < bits.length; i++) {
					bits[i] |= c.getLong(c.getColumnIndex(FEATURE_COLUMNS[i]));
				}
			}
		} finally {
			c.close();
		}
		return bits;
	}

	/** Drops the reading and feature records once they were reported. */
	public synchronized void clearTaskData() {
		db().delete(TABLE_READ, null, null);
		db().delete(TABLE_FEATURE, null, null);
	}
}
