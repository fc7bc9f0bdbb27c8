/*
 * Opens the online comment list for the current book and chapter when run, after the menu bar
 * listener posts it with a delay. It first logs an event with the menu position, book id and
 * chapter. The chapter is sent 1-based in both the event and the URL, so layout index 4 goes out
 * as 5.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.app.URL;

import java.util.HashMap;

class OpenCommentsTask implements Runnable
{
   final BookMenuBarListener parent;

   OpenCommentsTask (BookMenuBarListener listener) 
   {
      parent = listener;
   }

    @Override
    public void run()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pos", String.valueOf(BID.PosType.bookview_top_menu.ordinal()));
        map.put("bid", String.valueOf(parent.holder.browser.book.getBookItem().mBookID));
        map.put("cid", String.valueOf(parent.holder.browser.layoutCore.getChapIndexCur() + 1));
        BEvent.event("bkmu14", map);
        // The chapter index is read again from the layout core here rather than reused from the
        // map, and the built URL is passed through URL.appendURLParam before it opens.
        Online.startOnlineURL(parent.holder.browser, URL.appendURLParam("http://abs.bookapp.example/zyhw/app/app.php?ca=Book_Comments.CommentListApi&bid=" + parent.holder.browser.book.getBookItem().mBookID + "&cid=" + (parent.holder.browser.layoutCore.getChapIndexCur() + 1) + "&launch=newtabpage"), false);
    }
}
