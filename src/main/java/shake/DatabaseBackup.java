/*
 * Copies the app's database file between the databases directory and a backup directory, in the
 * direction chosen by the constructor flag. On success it sends an empty message to the current
 * handler, 2005 after a backup and 2004 after a restore. It reports the outcome through toasts
 * keyed on the operation string "bak" or "restore". After a restore it checks whether the backup
 * copy holds a shelfitem table and rebuilds the shelf items if it does not.
 */
package shake;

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
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import app.bookfile.FileCopier;

import java.io.File;

public class DatabaseBackup {
	private boolean isBackup;
	private String backupDir;
	private String operation;
	
	public DatabaseBackup(boolean bak, String backupDir, String operation) {
		isBackup = bak;
		this.backupDir = backupDir;
		this.operation = operation;
	}
	
	public void execute() {
		FileCopier cp = new FileCopier();
		String origin = backupDir + "iReader.db";
		if (isBackup) {
			if (cp.copy(new File(PATH.getDatabasesDir() + "iReader.db"), new File(backupDir + "iReader.db"))) {
				Handler hd = APP.getCurrHandler();
				if (hd != null) {
					hd.sendEmptyMessage(2005);
				}
				showRestoreSuccess();
			} else {
				showFailToast();
			}
		} else {
			File current = new File(PATH.getDatabasesDir() + "iReader.db");
			if (!cp.copy(new File(backupDir + "iReader.db"), current)) {
				showFailToast();
				return;
			}
			// origin is the backup-side copy, and it is checked only after the copy into the
			// databases directory has succeeded.
			if (!isDatabaseValid(origin)) {
				BookshelfItemInitializer itemInitializer = new BookshelfItemInitializer();
				itemInitializer.initShelfItems();
			}
			Handler hd = APP.getCurrHandler();
			if (hd != null) {
				hd.sendEmptyMessage(2004);
			}
			showRestoreSuccess();
		}
	}
	
	private void showFailToast() {
		// operation must be non-null; values other than "bak" and "restore" show no toast.
		if (operation.equals("bak")) {
			APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_fail));
		} else if (operation.equals("restore")) {
			APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_fail));
		}
	}
	
	private void showRestoreSuccess() {
		// A successful backup shows nothing here. A restore shows a toast, calls addOtherMagazine
		// and starts HomeActivity with the skin flag extra when there is a current activity.
		if (operation.equals("bak")) {
		} else if (operation.equals("restore")) {
			APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_succ));
//			Restore订阅书
			DBAdapter.getInstance().addOtherMagazine();
			Activity actv = APP.getCurrActivity();
			if (actv != null) {
				actv.startActivity(new Intent(actv, HomeActivity.class)
				.putExtra("apply_skin_flag_about", true));
			}
		}
	}
	
	/**
	 * Opens the file read-only and counts sqlite_master entries for a table named shelfitem. count
	 * starts at -1, so a failed open or query, or an empty result, returns false. A count of 0
	 * also returns false, and any count above 0 returns true.
	 */
	private synchronized boolean isDatabaseValid(String realPath) {
		boolean result = true;
		Cursor cursor = null;
		SQLiteDatabase sql = null;
		int count = -1;
		try {
			sql = SQLiteDatabase.openDatabase(realPath, null, SQLiteDatabase.OPEN_READONLY);
			cursor = sql.rawQuery("select count(*) from sqlite_master where type == ? and name == ?", new String[]{"table", "shelfitem"});
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			sql.close();
		} catch (Exception e) {
			LOG.E("SQL", e.getMessage());
		} finally {
			// Also closes the cursor and the database when an exception skipped the closes above.
			Util.close(cursor);
			if (sql != null && sql.isOpen()) {
				sql.close();
			}
		}
		
		return count > 0 ? result : !result;
	}
}
