package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.ui.extension.view.listener.SeekProgressListener;

/**
 * Moves the book to a position chosen on a progress seek control. Before moving, it saves the key
 * given at construction as the jump-back position, and afterwards it logs three analytics events.
 * The useIndex flag, fixed at construction, decides whether progress is read as a page number or
 * as a scaled percent.
 */
class ProgressChangeListener implements SeekProgressListener
{
    final boolean useIndex;
    final String  key;
    final Activity_BookBrowser_TXT activity;

   ProgressChangeListener (Activity_BookBrowser_TXT txt, String s, boolean b) 
   {
      activity = txt;
      key = s;
      useIndex = b;
   }

    @Override
    public void onSeek(View view, float progress)
    {
        activity.book.setJumpBackPosition(key);
        if (useIndex)
        {
            // In index mode progress is a page number and the cast truncates it, so 12.7 goes to
            // page 12.
            activity.book.gotoPage((int) progress);
        }
        else
        {
            // Otherwise progress is divided by 10000, so 2500 becomes 0.25 for gotoPercent.
            float percent = (progress / 10000);
            activity.book.gotoPercent(percent);
        }
        BEvent.event("bkmu1002");
        BEvent.gaEvent("Activity_BookBrowser_TXT", "read_progress", null, null);
        
        BEvent.umEvent("book_reading_operation", 
                UmengParams.buildParams("operation",            "book_progress_chapter",
                                        "book_id",              activity.getBookIdForLog(),
                                        "book_name",            activity.getBookNameForLog()));
    }
}
