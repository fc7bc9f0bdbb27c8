/*
 * Receives clock ticks and battery changes and feeds the formatted time and charge fraction to the
 * reader's status display. It uses the layout core when that applies, and the static core setters
 * otherwise. Each tick also adds a read record for the current book.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.task.TaskMgr;

class TimeBatteryReceiver extends BroadcastReceiver {
    final Activity_BookBrowser_TXT activity;

    TimeBatteryReceiver(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TIME_TICK is broadcast once a minute, so the time string and the read record are both
        // updated per minute.
        if ("android.intent.action.TIME_TICK".equals(action)) {
            this.activity.timeHolder.setToNow();
            // The layout core is used when it exists and the book is either absent or opened.
            // Otherwise the static core setter gets the value.
            if ((this.activity.layoutCore != null) && ((this.activity.book == null) || (this.activity.book.isBookOpened())))
                this.activity.layoutCore.setInformationTimeParam(this.activity.timeHolder.format("%H:%M"));
            else
                core.setInformationTimeStatic(this.activity.timeHolder.format("%H:%M"));
            if (this.activity.book == null)
                return;
            BookItem bookItem = this.activity.book.getBookItem();
            if (bookItem == null)
                return;
            // Each tick passes 1 with the book's name, file and ID to addReadRecord. No record is
            // made when there is no book or book item.
            TaskMgr.getInstance().addReadRecord(bookItem.mName, bookItem.mFile, bookItem.mBookID, 1);
        } else if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            // level/scale gives the charge fraction, for example level 45 with scale 100 gives
            // 0.45. The float cast avoids integer division, which would yield 0. A missing level
            // defaults to 0 and a missing scale to 100.
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            if ((this.activity.layoutCore != null) && ((this.activity.book == null) || (this.activity.book.isBookOpened())))
                this.activity.layoutCore.setInformationPowerParam((float) level / scale);
            else
                core.setInformationPowerStatic((float) level / scale);
        }
    }
}
