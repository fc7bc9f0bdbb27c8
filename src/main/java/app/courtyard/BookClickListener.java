/*
 * Row click handler that hands its bound book to PersonalBookListAdapter.openBookStore, which
 * opens that book in the book store.
 */
package app.courtyard;

import android.view.View;

import app.community.model.BookItem2;

class BookClickListener implements View.OnClickListener {

    final BookItem2 book;
    final PersonalBookListAdapter adapter;

    BookClickListener(PersonalBookListAdapter adapter, BookItem2 book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        adapter.openBookStore(book);
    }

}
