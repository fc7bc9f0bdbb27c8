/*
 * Opens the book of a row in the user's own list when its cover is tapped.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class CoverClickListener implements View.OnClickListener {
    final BookListDetailAdapter adapter;
    final LocalBookSortUtil item;

    CoverClickListener(BookListDetailAdapter adapter, LocalBookSortUtil item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.viewBook(item);
    }
}
