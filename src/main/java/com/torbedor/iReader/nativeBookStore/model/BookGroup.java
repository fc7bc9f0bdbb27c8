/*
 * A store item carrying a list of link items, kept by reference as set.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class BookGroup extends BaseStoreItem {

    private List<StoreLinkItem> books;

    public List<StoreLinkItem> getBooks() {
        return books;
    }

    public void setBooks(List<StoreLinkItem> books) {
        this.books = books;
    }
}
