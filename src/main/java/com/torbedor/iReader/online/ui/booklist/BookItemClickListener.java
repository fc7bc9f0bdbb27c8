/*
 * Toggles whether a tapped search result is selected, keyed by a tag built from the book. Each
 * change logs a bookPlus_search event and swaps the row's add and delete buttons to match the new
 * state.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;

import com.torbedor.iReader.read.Book.BookItem;
import model.CatalogBookItem;
import model.IsbnBookItem;

class BookItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    BookItemClickListener(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        layout = bookListSearchBookFrameLayout;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's count are ignored.
        if (position < layout.resultListView.getAdapter().getCount()) {
            View addButton = view.findViewById(R.id.book_list__book_item_view__add);
            View deleteButton = view.findViewById(R.id.book_list__book_item_view__delete);
            BookItem book = (BookItem) layout.resultListView.getAdapter().getItem(position);
            if (book != null) {
                // The tag is the numeric id, e.g. id 42 gives "42". An ISBN book with isbn X
                // instead gives "ISBN:X". The source stays empty for books that are neither
                // catalog nor ISBN items.
                String tag = Integer.toString(book.mBookID);
                String source = "";
                if (book instanceof CatalogBookItem) {
                    source = ((CatalogBookItem) book).source;
                } else if (book instanceof IsbnBookItem) {
                    tag = "ISBN:" + ((IsbnBookItem) book).isbn;
                    source = ((IsbnBookItem) book).source;
                }

                // When bookSelection says to ignore the book, the tap does nothing and the buttons
                // stay as they are.
                if (!layout.bookSelection.shouldIgnore(book.mName, tag, source, book.mAuthor)) {
                    if (!layout.bookSelection.isSelected(tag)) {
                        // tg is "1" when selecting and "0" when unselecting; page is "1" in both
                        // cases.
                        HashMap<String, String> map = new HashMap();
                        map.put("tg", "1");
                        map.put("page", "1");
                        BEvent.event("bookPlus_search", map);
                        layout.bookSelection.select(tag);
                        // After selecting, only the delete button shows; unselecting below
                        // reverses this.
                        addButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        HashMap map = new HashMap();
                        map.put("tg", "0");
                        map.put("page", "1");
                        BEvent.event("bookPlus_search", map);
                        layout.bookSelection.unselect(tag);
                        addButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    final BookListSearchBookFrameLayout layout;
}
