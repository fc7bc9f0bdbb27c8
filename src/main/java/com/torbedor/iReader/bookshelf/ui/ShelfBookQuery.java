package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;

/**
 * The books of the shelf as rows of the book table (path, coverpath, bookid...).
 */
public class ShelfBookQuery {

    public Cursor query() {
        return DBAdapter.getInstance().queryBooks(null, null, null);
    }
}
