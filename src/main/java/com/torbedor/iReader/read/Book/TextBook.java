/*
 * Reader for book type 8; all other behaviour comes from BookReaderBase.
 */
package com.torbedor.iReader.read.Book;

public class TextBook extends BookReaderBase {
    protected TextBook(String fileName) {
        super(fileName);
    }

    @Override
    public int getBookType() {
        return 8;
    }
}
