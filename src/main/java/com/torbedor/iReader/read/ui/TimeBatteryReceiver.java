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
    public void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();
        if ("android.intent.action.TIME_TICK".equals(str)) {
            this.activity.timeHolder.setToNow();
            if ((this.activity.layoutCore != null) && ((this.activity.book == null) || (this.activity.book.isBookOpened())))
                this.activity.layoutCore.setInformationTimeParam(this.activity.timeHolder.format("%H:%M"));
            else
                core.setInformationTimeStatic(this.activity.timeHolder.format("%H:%M"));
            if (this.activity.book == null)
                return;
            BookItem localBookItem = this.activity.book.getBookItem();
            if (localBookItem == null)
                return;
            TaskMgr.getInstance().addReadRecord(localBookItem.mName, localBookItem.mFile, localBookItem.mBookID, 1);
        } else if ("android.intent.action.BATTERY_CHANGED".equals(str)) {
            int i = paramIntent.getIntExtra("level", 0);
            int j = paramIntent.getIntExtra("scale", 100);
            if ((this.activity.layoutCore != null) && ((this.activity.book == null) || (this.activity.book.isBookOpened())))
                this.activity.layoutCore.setInformationPowerParam((float) i / j);
            else
                core.setInformationPowerStatic((float) i / j);
        }
    }
}
