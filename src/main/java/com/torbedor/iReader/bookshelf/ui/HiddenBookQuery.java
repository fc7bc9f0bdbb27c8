/*
 * Returns a cursor over books whose shelfhide column is not 1. Under SQL comparison rules, rows
 * with a NULL shelfhide do not match either.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;

public final class HiddenBookQuery {
	public Cursor queryHiddenBooks() {
		String whereSql = "shelfhide<>1";
		return DBAdapter.getInstance().queryBooks(whereSql, null, null);
	}
}
