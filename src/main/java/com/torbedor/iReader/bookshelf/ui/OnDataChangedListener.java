/*
 * Callback with no arguments for reacting to a change in data.
 */
package com.torbedor.iReader.bookshelf.ui;

public interface OnDataChangedListener {
    public void onDataChanged();
}
