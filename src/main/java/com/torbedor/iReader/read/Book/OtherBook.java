/*
 * Reader for book type 23 that keeps all BookReaderBase behaviour except that recommendations are
 * switched off.
 */
package com.torbedor.iReader.read.Book;

public class OtherBook extends BookReaderBase {
    @Override
    public int getBookType() {
        return 23;
    }

    @Override
    public boolean needsRecommend() {
        return false;
    }

    protected OtherBook(String fileName) {
        super(fileName);
    }
}
