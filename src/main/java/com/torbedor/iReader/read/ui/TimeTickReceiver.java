/*
 * Calls addReadRecord for the open book with a count of 1 on each ACTION_TIME_TICK broadcast,
 * which Android sends once a minute. Other actions, a null book and a null book item are ignored.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.task.TaskMgr;

class TimeTickReceiver extends BroadcastReceiver {

    final Activity_BookBrowser_HTML browser;

    TimeTickReceiver(Activity_BookBrowser_HTML activity) {

        browser = activity;
    }

    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {

            if (browser.book != null) {

                BookItem bookItem = browser.book.getBookItem();

                if (bookItem != null) {

                    TaskMgr.getInstance().addReadRecord(bookItem.mName, bookItem.mFile, bookItem.mBookID, 1);
                }
            }
        }
    }
}
