/*
 * Handles the menu bar's Reset, Pre and Next buttons, chosen by the clicked view's tag compared
 * case-insensitively. Reset jumps to the book's saved jump-back position when one exists. Pre and
 * Next first save this listener's key as the jump-back position and clear the remind mark. They
 * then move one chapter, or toast at the book's first or last chapter, logging events either way.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

import java.util.HashMap;

class PrevNextClickListener implements View.OnClickListener
{
   /**
    * Stored with setJumpBackPosition before each chapter move; Reset reads the saved position
    * back.
    */
   final String key;
   final ReadMenu_Bar menuBar;
   final Activity_BookBrowser_TXT activity;
   PrevNextClickListener (Activity_BookBrowser_TXT txt, ReadMenu_Bar bar, String s) 
   {
      activity = txt;
      menuBar = bar;
      key = s;
   }

    @Override
    public void onClick(View v)
    {
        // The tag must be a String: another type throws ClassCastException, and a null tag throws
        // NullPointerException at the first comparison.
        String tag = (String) v.getTag();
        if (tag.equalsIgnoreCase("Reset"))
        {
            String chapName = activity.book.getJumpBackPosition();
            // With no saved position Reset falls through, and since its tag matches neither Pre
            // nor Next, nothing more happens.
            if (chapName != null)
            {
                activity.book.jumpToPosition(chapName);
                return;
            }
        }
        if (tag.equalsIgnoreCase("Pre"))
        {
            HashMap<String, String> map = new HashMap<String, String>();
            // tg is 0 here and 1 for Next, in the shared bkmu1001 event.
            map.put("tg", String.valueOf(0));
            // The cid entry holds the book id, not a chapter index.
            map.put("cid", String.valueOf(activity.book.getBookItem().mBookID));
            BEvent.event("bkmu1001", map);
            menuBar.setRemindVisible(0);
            // The jump-back position is saved even when there is no previous chapter and only the
            // toast shows.
            activity.book.setJumpBackPosition(key);
            if (!activity.book.hasPrevChapter())
                APP.showToast(R.string.read_pre_Chap_frist);
            else
                activity.book.prevChapter();
            
            BEvent.umEvent("click_consumption_product", UmengParams.buildParams("operation",         "book_prev_chapter",
                                                                                  "book_id",           activity.getBookIdForLog(),
                                                                                  "book_name",         activity.getBookNameForLog()));
        }
        else if (tag.equalsIgnoreCase("Next"))
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tg", String.valueOf(1));
            map.put("cid", String.valueOf(activity.book.getBookItem().mBookID));
            BEvent.event("bkmu1001", map);
            menuBar.setRemindVisible(0);
            activity.book.setJumpBackPosition(key);
            if (!activity.book.hasNextChapter())
                APP.showToast(R.string.read_next_Chap_last);
            else
                activity.book.nextChapter();
            
            BEvent.umEvent("click_consumption_product", UmengParams.buildParams("operation",         "book_next_chapter",
                                                                                  "book_id",           activity.getBookIdForLog(),
                                                                                  "book_name",         activity.getBookNameForLog()));
        }
    }

}
