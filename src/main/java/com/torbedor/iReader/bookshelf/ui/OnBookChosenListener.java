/*
 * Callback that receives the BookRecord of a chosen book.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.bookmodel.BookRecord;

public interface OnBookChosenListener {
    public void onBookChosen(BookRecord bookRecord);
}
