/*
 * Opens the book of a row in another user's list.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class BookClickListener implements View.OnClickListener {
    final BookListDetailAdapter adapter;
    final LocalBookSortUtil item;

    BookClickListener(BookListDetailAdapter adapter, LocalBookSortUtil item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.viewBook(item);
    }
}
