package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.app.PATH;

/**
 * A PDF file on the shelf (type 12), read by the PDF plug-in; its shelf record is the BookItem.
 */
public class Book_PDF {
    public static final int TYPE_PDF = 12;

    private final BookItem item;

    public Book_PDF(BookItem item) {
        this.item = item;
    }

    public BookItem toBookItem() {
        return item;
    }

    /** The cover picture made for the file. */
    public String getCoverPath() {
        return PATH.getCoverJpgPath(item.mFile);
    }
}
