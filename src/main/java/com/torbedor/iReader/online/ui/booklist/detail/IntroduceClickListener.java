/*
 * In the user's own list on the edit screen, a tap on a book's description opens the window that
 * edits it.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class IntroduceClickListener implements View.OnClickListener {
    final BookListDetailAdapter adapter;
    final LocalBookSortUtil item;

    IntroduceClickListener(BookListDetailAdapter adapter, LocalBookSortUtil item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity instanceof ActivityDetailEdit) {
            ((ActivityDetailEdit) adapter.activity).editBookDescription(item);
        }
    }
}
