package com.torbedor.iReader.account;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

/**
 * Runs after a login: reads the new user's reading records and syncs the reading experience of
 * the store books on the shelf (ids, comma separated) with the server, off the main thread.
 */
public class AccountSyncTask implements Runnable {

    public void execute() {
        new Thread(this, "AccountSync").start();
    }

    @Override
    public void run() {
        ExperienceOpenBookManager.getInstance().loadCache(Account.getInstance().getUserName());
        StringBuilder bookList = new StringBuilder();
        for (BookItem book : DBAdapter.queryALLBook()) {
            if (book.mBookID > 0) {
                bookList.append(bookList.length() == 0 ? "" : ",").append(book.mBookID);
            }
        }
        ExpUploadManager.getInstance().start(bookList.toString());
    }
}
