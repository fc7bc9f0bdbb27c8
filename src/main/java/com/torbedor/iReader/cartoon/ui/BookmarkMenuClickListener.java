/*
 * Handles taps in the bookmark context menu of the chapters screen, always for the single BookMark
 * given at construction. One entry deletes that bookmark and rebuilds the list from the database.
 * The other logs the tap and asks the screen for a confirmation alert.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.HashMap;

class BookmarkMenuClickListener implements AdapterView.OnItemClickListener {

    final ActivityCartoonChapters chapters;

    /**
     * The bookmark this menu acts on, fixed for the listener's lifetime.
     */
    final BookMark bookmark;

    BookmarkMenuClickListener(ActivityCartoonChapters chapters, BookMark bookmark) {
        this.chapters = chapters;
        this.bookmark = bookmark;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // item ids of the "delete" and "delete all" menu entries
        if (id == 2131232088L) {
            // Both branches log bookmark_press, and the set value ("delete" or "drop") tells the
            // two entries apart.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("set", "delete");
            BEvent.event("bookmark_press", hashMap);
            // The sync call gets the bookmark before its database row is removed. The list is then
            // reloaded from the database rather than edited in memory.
            chapters.syncDeleteBookmark(chapters.cartoonId, bookmark);
            DBAdapter.getInstance().deleteBookMark(bookmark.id);
            // The book row is found by the numeric cartoonId, and its mID keys the bookmark query.
            // A non-numeric cartoonId throws NumberFormatException here.
            BookItem bookItem = DBAdapter.getInstance().queryBookID(Integer.parseInt(chapters.cartoonId));
            chapters.bookmarks = DBAdapter.getInstance().queryBookMarksA(bookItem.mID);
            if (chapters.bookmarks == null || chapters.bookmarks.size() < 1) {
                chapters.showEmptyBookmarks();
            }
            // This runs whether or not the list is empty, so the adapter receives the fresh query
            // result even when it is null.
            chapters.bookmarkAdapter.setBookmarks(chapters.bookmarks);
        } else if (id == 2131232087L) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("set", "drop");
            BEvent.event("bookmark_press", hashMap);
            // Nothing is deleted in this branch. It only logs the event and passes the confirm
            // text to showAlert.
            chapters.showAlert(IreaderApplication.getInstance().getString(R.string.tanks_tip_all_delete_mark));
        }
    }
}
