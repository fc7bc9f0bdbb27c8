/*
 * On a long press of a bookmark row, asks the chapters screen to show the menu for the BookMark
 * stored in the view's tag_key tag.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.read.Book.BookMark;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ActivityCartoonChapters chapters;

    BookmarkItemLongClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BookMark bookMark = (BookMark) view.getTag(R.id.tag_key);
        if (bookMark != null) {
            chapters.showBookmarkMenu(view, bookMark);
        }
        // Returning true consumes the long press even when the row has no bookmark, so Android
        // does not also deliver an item click for it.
        return true;
    }
}
