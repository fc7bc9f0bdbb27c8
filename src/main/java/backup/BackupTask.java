/*
 * On a background thread, copies the app's main database and three settings files between the
 * app's private folders and a backup folder, in the direction chosen at construction. Backup
 * writes empty files in place of missing settings so that a later restore finds a complete set.
 * Restore instead resets configuration when a settings file is absent, then repairs database rows
 * and reports to the UI through a handler message and a toast. The action string only selects
 * which toast text is shown.
 */
package backup;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookshelfItemInitializer;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import app.bookfile.FileCopier;

import java.io.File;

public class BackupTask extends Thread {
	private boolean isBackup;
	/**
	 * Must end with a path separator, because file names are appended to it directly.
	 */
	private String backupDir;
	/**
	 * Only "bak" and "restore" produce toasts, and only "restore" triggers the follow-up work in
	 * notifySuccess; any other value shows nothing.
	 */
	private String action;

	public BackupTask(boolean isBackup, String backupDir, String action) {
		this.isBackup = isBackup;
		this.backupDir = backupDir;
		this.action = action;
	}

	@Override
	public void run() {
		FileCopier fileCopier = new FileCopier();
		String srcFileName, destFileName;
		String srcPath, destPath;
		// Path of the backup copy of the database, which hasShelfTable inspects after a restore.
		String sqlDestPath = backupDir + "iReader.db";
		if (isBackup) {
			// backup databases
			srcPath = PATH.getDatabasesDir() + "iReader.db";
			destPath = backupDir + "iReader.db";
			File dbFile = new File(srcPath);
			File destFile = new File(destPath);
			// The database is required, so a failed copy aborts the whole backup before any
			// settings file is touched.
			if (!fileCopier.copy(dbFile, destFile)) {
				notifyFailure();
				return;
			}

			// 用户设置项目
			// backup shared_prefs/ReadSetting.xml
			srcPath = PATH.getSharedPrefsDir() + "ReadSetting.xml";
			destPath = backupDir + "ReadSetting.xml";
			dbFile = new File(srcPath);
			destFile = new File(destPath);
			// A missing source is not an error; only an existing file that fails to copy aborts
			// the backup.
			if (dbFile.exists() && !fileCopier.copy(dbFile, destFile)) {
				notifyFailure();
				return;
			}
			// 没有源文件时生成空的备份文件
			if (!dbFile.exists()) {
				fileCopier.createFile(destFile);
			}

			// 备份用户主题
			srcPath = PATH.getSharedPrefsDir() + "theme_user.xml";
			destPath = backupDir + "theme_user.xml";
			dbFile = new File(srcPath);
			destFile = new File(destPath);
			if (dbFile.exists() && !fileCopier.copy(dbFile, destFile)) {
				notifyFailure();
				return;
			}

			// 没有源文件时生成空的备份文件
			if (!dbFile.exists()) {
				fileCopier.createFile(destFile);
			}

			srcPath = PATH.getSharedPrefsDir() + "GeneralSetting.xml";
			destPath = backupDir + "GeneralSetting.xml";
			dbFile = new File(srcPath);
			destFile = new File(destPath);
			if (dbFile.exists() && !fileCopier.copy(dbFile, destFile)) {
				notifyFailure();
				return;
			}

			// 没有源文件时生成空的备份文件
			if (!dbFile.exists()) {
				fileCopier.createFile(destFile);
			}

			// backup local bookmarks
			if (PluginManager.isInstall("pluginwebdiff_pdf")) {
				srcFileName = PATH.getDatabasesDir() + "db_local_bookmarks";
				destFileName = backupDir + "db_local_bookmarks";
				// The result of the bookmark copy is ignored, so a failure here never stops the
				// backup.
				fileCopier.copy(new File(srcFileName), new File(destFileName));
			}

			Handler handler = APP.getCurrHandler();
			if (handler != null) {
				handler.sendEmptyMessage(2005);
			}
			notifySuccess();
		} else {
			// restore databases
			srcPath = backupDir + "iReader.db";
			destPath = PATH.getDatabasesDir() + "iReader.db";
			File dbFile = new File(destPath);
			File srcFile = new File(srcPath);
			// Restore also starts with the database and stops if that copy fails, leaving the
			// settings files untouched.
			if (!fileCopier.copy(srcFile, dbFile)) {
				notifyFailure();
				return;
			}

			// 用户设置项目
			// restore shared_prefs/ReadSetting.xml
			srcPath = backupDir + "ReadSetting.xml";
			destPath = PATH.getSharedPrefsDir() + "ReadSetting.xml";
			dbFile = new File(destPath);
			srcFile = new File(srcPath);
			if (srcFile.exists() && !fileCopier.copy(srcFile, dbFile)) {
				notifyFailure();
				return;
			}
			// 恢复时如果没有发现备份文件，则重置配置文件
			if (!srcFile.exists()) {
				ConfigMgr.getInstance().getReadConfig().reset();
			}

			// 恢复用户主题
			srcPath = backupDir + "theme_user.xml";
			destPath = PATH.getSharedPrefsDir() + "theme_user.xml";
			dbFile = new File(destPath);
			srcFile = new File(srcPath);
			if (srcFile.exists() && !fileCopier.copy(srcFile, dbFile)) {
				notifyFailure();
				return;
			}

			// 恢复时如果没有发现备份文件，则重置配置文件
			if (!srcFile.exists()) {
				ConfigMgr.getInstance().getGeneralConfig().resetTheme();
			}

			srcPath = backupDir + "GeneralSetting.xml";
			destPath = PATH.getSharedPrefsDir() + "GeneralSetting.xml";
			dbFile = new File(destPath);
			srcFile = new File(srcPath);
			// Unlike the other two settings files, a missing GeneralSetting.xml backup neither
			// resets anything nor counts as a failure.
			if (srcFile.exists() && !fileCopier.copy(srcFile, dbFile)) {
				notifyFailure();
				return;
			}

			// restore local bookmarks
			if (PluginManager.isInstall("pluginwebdiff_pdf")) {
				srcFileName = backupDir + "db_local_bookmarks";
				destFileName = PATH.getDatabasesDir() + "db_local_bookmarks";
				fileCopier.copy(new File(srcFileName), new File(destFileName));
			}

			// 将网络书籍标识信息写入数据库
			BookItem item = new BookItem();
			item.mFile = "Net_Book_Path";
			item.mType = 13;
			item.mShelfOrderWeight = -1000;
			item.mShelfHide = true;
			BookItem exitItem = DBAdapter.getInstance().queryBook(item.mFile);
			if (exitItem == null) {
				DBAdapter.getInstance().insertBook(item);
			} else {
				exitItem.mShelfOrderWeight = -1000;
				exitItem.mShelfHide = true;
				DBAdapter.getInstance().updateBook(exitItem);
			}

			// 备份数据库中没有shelfitem表时初始化书架项
			if (!hasShelfTable(sqlDestPath)) {
				BookshelfItemInitializer init = new BookshelfItemInitializer();
				init.initShelfItems();
			}

			Handler handler = APP.getCurrHandler();
			if (handler != null) {
				handler.sendEmptyMessage(2004);
			}
			notifySuccess();
		}
	}

	// failure info
	private void notifyFailure() {
		if (action.equals("bak"))
			APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_fail));
		else if (action.equals("restore"))
			APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_fail));
	}

	// successful info
	private void notifySuccess() {
		// After a restore it also calls addOtherMagazine and, if an activity is current, starts
		// HomeActivity with apply_skin_flag_about set to true.
		if (action.equals("bak"))
			APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_succ));
		else if (action.equals("restore")) {
			APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_succ));
			DBAdapter.getInstance().addOtherMagazine();
			Activity currActivity = APP.getCurrActivity();
			if (currActivity != null) {
				Intent intent = new Intent(currActivity, HomeActivity.class);
				intent.putExtra("apply_skin_flag_about", true);
				currActivity.startActivity(intent);
			}
		}
	}

	/**
	 * Counts sqlite_master rows of type table named shelfitem over a read-only connection. Because
	 * count starts at -1, an open or query error or an empty cursor yields false, which makes the
	 * caller reinitialize the shelf. Errors are logged rather than thrown.
	 */
	private synchronized boolean hasShelfTable(String path) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int count = -1;
		try {
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			String sql = "select count(*) from sqlite_master where type == ? and name == ?";
			cursor = db.rawQuery(sql, new String[] { "table", "shelfitem" });
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			LOG.E("SQL", e.getMessage());
		} finally {
			Util.close(cursor);
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return count > 0;
	}

}
