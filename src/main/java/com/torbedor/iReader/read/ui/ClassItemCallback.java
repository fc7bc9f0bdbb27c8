package com.torbedor.iReader.read.ui;

import app.bookmodel.BookGroup;

/**
 * Told which shelf group was picked in the group list, or that the list closed.
 */
public interface ClassItemCallback {
    void onItemSelected(BookGroup group);

    void onClose();
}
