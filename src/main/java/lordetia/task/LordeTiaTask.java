/*
 * Base thread for shelf-rearranging jobs: run holds the DBAdapter singleton's lock and shows a
 * progress dialog. It then optionally backs up the database, calls the subclass's execute, sends
 * message 10110 through APP and hides the dialog. If anything throws, the dialog is hidden,
 * RESULT_FAILED goes to the callback directly on this worker thread, and the error is logged.
 * Results sent through notifyCallback instead run on the current handler's thread via
 * SortResultPoster. Subclasses share helpers that clear every shelf folder and return a book to
 * the main shelf.
 */
package lordetia.task;

import android.database.Cursor;
import android.os.Message;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;

import java.io.File;

import logging.ErrorLogger;
import shake.DatabaseBackup;

public abstract class LordeTiaTask extends Thread {
    protected LordeTiaTask.SortCallback callback;
    private boolean backup = true;

    public LordeTiaTask() {
    }

    public LordeTiaTask(boolean backup) {
        this.backup = backup;
    }

    /**
     * The backup is taken before execute so it holds the shelf as it was before sorting; message
     * 10110 is sent only if execute returns without throwing.
     */
    private void runTask() {
        if(this.backup) {
            this.backupDatabase(true);
        }

        this.execute();
        Message message = Message.obtain();
        message.what = 10110;
        APP.sendMessage(message);
    }

    protected abstract void execute();

    @Override
    public void run() {
        synchronized(DBAdapter.getInstance()) {
            try {
                APP.showProgressDialog(APP.getString(R.string.dialog_shake_sort_loading_tip));
                this.runTask();
                APP.hideProgressDialog();
            } catch (Exception e) {
                APP.hideProgressDialog();
                if (this.callback != null) {
                    this.callback.onResult(2);
                }
                ErrorLogger.log(e);
                return;
            }

        }
    }

    /**
     * With no callback or no current handler, the result is dropped.
     */
    protected void notifyCallback(int result) {
        if(this.callback != null && APP.getCurrHandler() != null) {
            APP.getCurrHandler().post(new SortResultPoster(this, result));
        }

    }

    // true backs the database up, false restores it
    protected void backupDatabase(boolean isBackup) {
        // Backup and restore share this one file, so a restore reads whatever the last backup
        // wrote.
        String path = PATH.getBackupDir() + "shakebackup.db";
        path = (new File(path)).getAbsolutePath();
        String action = isBackup?"bak":"restore";
        (new DatabaseBackup(isBackup, path, action)).execute();
    }

    public void setCallback(LordeTiaTask.SortCallback callback) {
        this.callback = callback;
    }

    protected void removeShelfFolders() {
        Cursor cursor = DBAdapter.getInstance().queryAllShelfFolder();

        try {
            while(cursor.moveToNext()) {
                String folder = cursor.getString(cursor.getColumnIndex("shelfItemClass"));
                DBAdapter.getInstance().deleteShelfItemFolder(folder);
            }
        } finally {
            cursor.close();
        }
    }

    protected void moveBookToShelf(BookSortItem item) {
        DBAdapter.getInstance().updateBookClass(item.book.mID, "书架");
        DBAdapter.getInstance().updateShelfItemAll(item.book.mID, "书架", -1, DBAdapter.getInstance().queryLastOrder() + 1, 1);
    }

    public interface SortCallback {
        int RESULT_SKIPPED = 1;
        int RESULT_FAILED = 2;
        int RESULT_DONE = 3;

        void onResult(int result);
    }
}
