package com.torbedor.iReader.cloud3.ui;

import android.content.Context;

import com.torbedor.iReader.local.fileindex.FolderListAdapter;

/**
 * The jump grid over the cloud list shown now: a letter leads to the label row the list's
 * adapter holds for it.
 */
class SearchResultHolder extends FolderListAdapter {
    private CursorBaseAdapter bookAdapter;

    SearchResultHolder(Context context) {
        super(context);
    }

    void setBookAdapter(CursorBaseAdapter adapter) {
        bookAdapter = adapter;
    }

    @Override
    public int findPosition(String label) {
        return bookAdapter == null ? -1 : bookAdapter.findPosition(label);
    }
}
