package com.torbedor.iReader.DB;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.Book_PDF;

/**
 * The PDF files of the local book store: shelf books of type 12 in DBAdapter, opened by the PDF
 * plug-in.
 */
public class PDFBooksAdapter {
    private static PDFBooksAdapter instance;

    private PDFBooksAdapter() {
    }

    public static synchronized PDFBooksAdapter getInstance() {
        if (instance == null) {
            instance = new PDFBooksAdapter();
        }
        return instance;
    }

    /** True when the file is already in the store. */
    public boolean isFileIdentityExist(String filePath) {
        return DBAdapter.getInstance().queryBook(filePath) != null;
    }

    /** Puts the file on the shelf (once) and returns it. */
    public Book_PDF addBookToLocalBookStore(String filePath, boolean precached) {
        DBAdapter db = DBAdapter.getInstance();
        BookItem item = db.queryBook(filePath);
        if (item == null) {
            item = new BookItem(filePath);
            item.mType = Book_PDF.TYPE_PDF;
            item.mReadTime = System.currentTimeMillis();
            db.insertBook(item);
        }
        return new Book_PDF(item);
    }
}
