/*
 * Handles a bookmark's action menu by item id. One id logs "delete", shows the single-delete
 * dialog, removes this bookmark by its id and queries the book by id. The other logs "drop" and
 * shows the delete-all dialog with the tanks_tip_all_delete_mark text.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.HashMap;

class BookmarkItemClickListener2 implements AdapterView.OnItemClickListener {
    final CartoonWindowChapList chapList;
    final BookMark bookmark;

    BookmarkItemClickListener2(CartoonWindowChapList chapList, BookMark bookmark) {
        this.chapList = chapList;
        this.bookmark = bookmark;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compares the row id argument, not the position; any other id does nothing.
        if (id == 2131232088L) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("set", "delete");
            BEvent.event("bookmark_press", map);
            CartoonWindowChapList.deleteBookmark(this.chapList, this.chapList.bookId, this.bookmark);
            DBAdapter.getInstance().deleteBookMark(this.bookmark.id);
            // parseInt throws on a non-numeric bookId.
            DBAdapter.getInstance().queryBookID(Integer.parseInt(this.chapList.bookId));
        } else if (id == 2131232087L) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("set", "drop");
            BEvent.event("bookmark_press", map);
            CartoonWindowChapList.showTipDialog(this.chapList, IreaderApplication.getInstance().getString(R.string.tanks_tip_all_delete_mark));
        }
    }
}
