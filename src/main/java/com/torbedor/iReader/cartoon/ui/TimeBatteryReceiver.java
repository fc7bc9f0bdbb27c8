/*
 * Receives time and battery broadcasts for the reader's info view. Each time tick passes 1 to
 * addReadRecord for the open book and refreshes the time, and battery changes refresh the battery
 * display. With no reader it first calls openBook2, and drops the broadcast if the reader is still
 * null.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.task.TaskMgr;

class TimeBatteryReceiver extends BroadcastReceiver{
    final ActivityCartoon activity;

    TimeBatteryReceiver(ActivityCartoon activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.reader == null) {
            activity.openBook2();
        }

        if(activity.reader == null)
            return;

        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            BookItem saveItem = activity.reader.getBookItem();
            if (saveItem != null) {
                TaskMgr.getInstance().addReadRecord(saveItem.mName, saveItem.mFile, saveItem.mBookID, 1);
            }
            activity.infoView.updateTime();
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Missing extras default to level 0 and scale 100, so the view gets 0 of 100.
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            activity.infoView.updateBattery(level, scale);
        }
    }
}
