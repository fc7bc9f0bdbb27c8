/*
 * Persists download tasks in an SQLite database whose file and table are both named by TABLE_NAME,
 * one row per save path. save writes a task only when its status differs from the last one saved
 * for that path. It inserts a full row the first time and later updates only ext, auto flag,
 * status and size. loadAll opens the database and rebuilds every readable row into a DownloadTask
 * keyed by file path; cancel closes it, after which saves are skipped until it is opened again.
 */
package com.torbedor.iReader.fileDownload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import download.DownloadFileInfo;
import logging.ErrorLogger;
import app.image.StringUtils;

public class DownloadDatabase
{
	/**
	 * Used both as the database name passed to the open helper and as the table name.
	 */
	protected final static String TABLE_NAME = "TBFileDownload";

	protected final static int DB_VERSION = 1;

	private static final String COLUMN_ID = "id";

	private static final String COLUMN_ROW_ID = "_id";

	private static final String COLUMN_FILE_PATH = "FilePath";

	private static final String COLUMN_BASE = "Base";

	private static final String COLUMN_EXT = "Ext";

	private static final String COLUMN_DOWNLOAD_STATUS = "DownloadStatus";

	private static final String COLUMN_FILE_NAME = "DownloadFileName";

	private static final String COLUMN_FILE_SIZE = "DownloadFileSize";

	private static final String COLUMN_URL = "DownloadURL";

	private static final String COLUMN_AUTO_STATUS = "AutoStatus";

	/**
	 * Ext2 holds the creation time, written as a long by save and parsed back with Long.parseLong
	 * in readTask.
	 */
	private static final String COLUMN_EXT2 = "Ext2";

	private static final String COLUMN_EXT3 = "Ext3";

	private static final String COLUMN_EXT4 = "Ext4";

	private static final String COLUMN_EXT5 = "Ext5";

	private static final String COLUMN_EXT6 = "Ext6";

	/**
	 * Name and definition pair used only to assemble the create-table statement.
	 */
	private static final class ColumnDefinition
	{
		public String name;

		public String definition;

		public ColumnDefinition(String name, String definition)
		{
			super();
			this.name = name;
			this.definition = definition;
		}
	}

	private class DownloadOpenHelper extends SQLiteOpenHelper
	{
		private DownloadOpenHelper()
		{

			super(IreaderApplication.getInstance(), TABLE_NAME, null, DB_VERSION);

		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{

		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// The statement uses if not exists, so running it on a database that already has the
			// table does not fail.
			db.execSQL(createTableSql());
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{

		}

	}

	/**
	 * Owns the helper and the open database handle; the helper is created lazily on the first open
	 * and reused after the database is closed.
	 */
	private class DatabaseSession
	{
		private DownloadOpenHelper helper;

		private SQLiteDatabase db;

		public synchronized void open()
		{
			if(helper == null)
			{
				helper = new DownloadOpenHelper();
			}
			// A handle closed by closeDb is replaced with a new writable one rather than reused.
			if(db == null || !db.isOpen())
			{
				db = helper.getWritableDatabase();
			}
			ensureOpen();
		}

		public synchronized void ensureOpen()
		{
			if(!isOpen())
			{
				open();
			}
		}

		public synchronized void closeDb()
		{
			if(isOpen())
			{
				db.close();
			}
		}

		public synchronized boolean isOpen()
		{
			return db != null && db.isOpen();
		}

		/**
		 * Returns null when closed; callers that iterate must open the session first, as loadAll
		 * does.
		 */
		private Cursor queryAll()
		{
			if(isOpen())
			{
				return db.rawQuery("select * from " + TABLE_NAME, null);
			}
			return null;
		}

		/**
		 * Deletes the row whose FilePath equals path and reports whether one was removed; a disk
		 * I/O error or a closed database reports false.
		 */
		private boolean deleteByPath(String path)
		{
			boolean isDeleted = false;
			try
			{
				if(db != null && db.isOpen())
				{
					isDeleted = db.delete(TABLE_NAME, COLUMN_FILE_PATH + " =?", new String[]{path}) > 0;
				}
			}
			catch(SQLiteDiskIOException e)
			{
				return false;
			}
			return isDeleted;
		}

		/**
		 * Inserts a complete row for a save path not yet stored, otherwise updates only Ext,
		 * AutoStatus, DownloadStatus and DownloadFileSize, so Base, file name, URL and creation
		 * time keep their first values.
		 */
		private void save(DownloadTask task)
		{
			try
			{
				if(!isOpen() || task == null)
					return;
				ContentValues values = new ContentValues();
				String jsonExt = task.downloadInfo.extra == null ? "" : task.downloadInfo.extra.toJson().toString();
				// exists goes through queryByPath, which also returns null when the stored row
				// cannot be parsed; the insert would then meet the UNIQUE FilePath column, throw,
				// and land in the catch below.
				if(!exists(task.info.savePath))
				{
					values.put(COLUMN_FILE_PATH, task.info.savePath);
					values.put(COLUMN_BASE, task.downloadInfo.toJsonString());
					values.put(COLUMN_EXT, jsonExt);
					values.put(COLUMN_AUTO_STATUS, task.downloadInfo.autoStatus ? 1 : 0);
					values.put(COLUMN_EXT2, task.downloadInfo.createTime);
					values.put(COLUMN_FILE_NAME, task.downloadInfo.fileName);
					values.put(COLUMN_DOWNLOAD_STATUS, task.downloadInfo.fileInfo.status);
					values.put(COLUMN_FILE_SIZE, task.downloadInfo.fileInfo.totalSize);
					values.put(COLUMN_URL, task.downloadInfo.url);
					db.insertOrThrow(TABLE_NAME, null, values);
				}
				else
				{
					values.put(COLUMN_EXT, jsonExt);
					values.put(COLUMN_AUTO_STATUS, task.downloadInfo.autoStatus ? 1 : 0);
					values.put(COLUMN_DOWNLOAD_STATUS, task.downloadInfo.fileInfo.status);
					values.put(COLUMN_FILE_SIZE, task.downloadInfo.fileInfo.totalSize);
					db.update(TABLE_NAME, values, COLUMN_FILE_PATH + "= ?", new String[]{task.info.savePath});
				}
			}
			catch(Exception e)
			{
				// Dropping the cached status on failure lets the next save with the same status
				// try again instead of being skipped as unchanged.
				statusByPath.remove(task.downloadInfo.fileInfo.savePath);
				ErrorLogger.log(e);
			}
		}

		private boolean exists(String path)
		{
			return queryByPath(path) != null;
		}

		/**
		 * Reads the single row for path back into a task; a query error or an unparseable row
		 * yields null, and the cursor is closed on every path.
		 */
		private DownloadTask queryByPath(String path)
		{
			if(!isOpen())
			{
				return null;
			}
			DownloadTask task = null;
			Cursor cursor = null;
			try
			{
				cursor = db.query(TABLE_NAME, null, COLUMN_FILE_PATH + "=?", new String[]{path}, null, null, null);
				if(cursor.moveToFirst())
				{
					task = readTask(cursor);
					if(task != null)
					{
						return task;
					}
				}
			}
			catch(SQLException e)
			{

			}
			finally
			{
				if(cursor != null)
				{
					cursor.close();
				}
			}
			return null;
		}


	}

	/**
	 * Last status saved per save path, used by save to skip writes whose status has not changed.
	 */
	private LinkedHashMap<String, Integer> statusByPath = new LinkedHashMap<String, Integer>();

	private DatabaseSession session;

	protected DownloadDatabase()
	{
		session = new DatabaseSession();
	}

	public synchronized void save(DownloadTask dtask)
	{
		if(dtask == null)
		{
			return;
		}
		String path = dtask.downloadInfo.fileInfo.savePath;
		// Example: a task at /x saved with status 3 and then again with status 3 writes nothing
		// the second time, while a change to status 4 goes through.
		if(statusByPath.containsKey(path) && statusByPath.get(path) == dtask.downloadInfo.fileInfo.status)
		{
			return;
		}
		// The cache is updated only while the database is open, so a write that a closed session
		// skips is not remembered as done.
		if(session.isOpen())
		{
			statusByPath.put(path, dtask.downloadInfo.fileInfo.status);
		}
		session.save(dtask);
	}

	public synchronized void cancel()
	{
		if(session != null && session.isOpen())
		{
			session.closeDb();
		}
	}

	/**
	 * Writes through to the session without checking or updating statusByPath, so the row is
	 * written even when the status matches the cache.
	 */
	protected synchronized void saveIfChanged(DownloadTask dTask)
	{
		if(dTask == null)
		{
			return;
		}
		if(session == null)
		{
			return;
		}
		session.save(dTask);
	}

	/**
	 * Non-blank input is treated as a save path and its row is deleted; returns whether a row was
	 * removed, and false for blank input.
	 */
	protected final synchronized boolean parseSourceList(String sourceListData)
	{
		if(StringUtils.isBlank(sourceListData) || session == null)
		{
			return false;
		}
		return session.deleteByPath(sourceListData);
	}

	/**
	 * Opens the database before reading, and rows that readTask cannot parse are skipped. Only a
	 * disk I/O error is caught and logged, and the cursor is closed either way.
	 */
	protected synchronized void loadAll(LinkedHashMap<String, DownloadTask> data)
	{
		Cursor cursor = null;
		try
		{
			session.open();
			cursor = session.queryAll();
			while(cursor.moveToNext())
			{
				DownloadTask task = readTask(cursor);
				if(task != null)
				{
					data.put(task.downloadInfo.getFilePath(), task);
				}
			}
		}
		catch(SQLiteDiskIOException e)
		{
			ErrorLogger.log(e);
			return;
		}
		finally
		{
			if(cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
	}

	/**
	 * Rebuilds a task from a row: the Base JSON supplies display fields through fromJson, while
	 * file name, URL, size, status and path come from their own columns. Ext becomes the
	 * InstallParams, with an empty string giving an empty object. Any exception makes the row
	 * unreadable and returns null.
	 */
	private final DownloadTask readTask(Cursor cursor)
	{
		try
		{
			String basestring = cursor.getString(cursor.getColumnIndex(COLUMN_BASE));
			String extstring = cursor.getString(cursor.getColumnIndex(COLUMN_EXT));
			boolean autoStatus = cursor.getInt(cursor.getColumnIndex(COLUMN_AUTO_STATUS)) == 1;
			String strCreateTime = cursor.getString(cursor.getColumnIndex(COLUMN_EXT2));
			JSONObject base = null;
			base = new JSONObject(basestring);
			DownloadInfo info = DownloadInfo.fromJson(base);
			info.autoStatus = autoStatus;
			JSONObject extjson = null;
			if(StringUtils.isEmpty(extstring))
			{
				extjson = new JSONObject();
			}
			else
			{
				extjson = new JSONObject(extstring);
			}

			info.fileName = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_NAME));
			info.url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));

			int totalSize = cursor.getInt(cursor.getColumnIndex(COLUMN_FILE_SIZE));
			int status = cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS));
			String path = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_PATH));
			// An empty stored path falls back to the default download path for the file name.
			if(StringUtils.isEmpty(path))
			{
				path = FileDownloadConfig.getDownloadPath(info.fileName);
			}


			InstallParams ext = InstallParams.fromJson(extjson);
			info.fileInfo = new DownloadFileInfo(path, info.url, totalSize, info.isRange, true);
			// A stored status of 1 is loaded as 2; every other status is kept, e.g. 4 stays 4.
			info.fileInfo.status = status == 1 ? 2 : status;
			info.extra = ext;
			// A null or empty Ext2 uses the current time; a non-numeric one throws and drops the
			// row through the catch.
			long crateTime = System.currentTimeMillis();
			if(strCreateTime != null && !strCreateTime.equals(""))
			{
				crateTime = Long.parseLong(strCreateTime);
			}
			info.createTime = crateTime;

			DownloadTask task = new DownloadTask(info);
			return task;
		}
		catch(Exception e)
		{

		}
		return null;
	}

	/**
	 * Joins name and definition for each column with commas, e.g. create table if not exists
	 * TBFileDownload (id integer primary key autoincrement,FilePath text UNIQUE,...,Ext6 text);
	 * the comma test uses the list index, so no comma follows the last column.
	 */
	public static final String createTableSql()
	{
		List<ColumnDefinition> list = new ArrayList<ColumnDefinition>();
		list.add(new ColumnDefinition(COLUMN_ID, "integer primary key autoincrement"));
		list.add(new ColumnDefinition(COLUMN_FILE_PATH, "text UNIQUE"));
		list.add(new ColumnDefinition(COLUMN_BASE, "text"));
		list.add(new ColumnDefinition(COLUMN_EXT, "text"));
		list.add(new ColumnDefinition(COLUMN_DOWNLOAD_STATUS, "integer"));
		list.add(new ColumnDefinition(COLUMN_FILE_NAME, "text"));
		list.add(new ColumnDefinition(COLUMN_FILE_SIZE, "integer"));
		list.add(new ColumnDefinition(COLUMN_URL, "text"));
		list.add(new ColumnDefinition(COLUMN_AUTO_STATUS, "integer"));
		list.add(new ColumnDefinition(COLUMN_EXT2, "text"));
		list.add(new ColumnDefinition(COLUMN_EXT3, "text"));
		list.add(new ColumnDefinition(COLUMN_EXT4, "text"));
		list.add(new ColumnDefinition(COLUMN_EXT5, "text"));
		list.add(new ColumnDefinition(COLUMN_EXT6, "text"));

		StringBuilder callString = new StringBuilder();
		callString.append("create table if not exists ");
		callString.append(TABLE_NAME);
		callString.append(" (");
		int size = list.size();
		for(int index = 0; index < size; index++)
		{
			ColumnDefinition item = list.get(index);
			if(item == null)
			{
				continue;
			}
			callString.append(item.name);
			callString.append(" ");
			callString.append(item.definition);
			if(index != size - 1)
			{
				callString.append(",");
			}
		}
		callString.append(");");

		return callString.toString();
	}


}
