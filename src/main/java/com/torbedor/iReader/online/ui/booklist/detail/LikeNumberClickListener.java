/*
 * In the user's own list the row's like text is the delete mark: a tap asks to remove the book.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class LikeNumberClickListener implements View.OnClickListener {
    final BookListDetailAdapter adapter;
    final LocalBookSortUtil item;
    final int position;

    LikeNumberClickListener(BookListDetailAdapter adapter, LocalBookSortUtil item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDeleteBook(item, position);
    }
}
