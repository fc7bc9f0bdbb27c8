/*
 * Reader for book type 25 that keeps all BookReaderBase behaviour except that recommendations are
 * switched off.
 */
package com.torbedor.iReader.read.Book;

public class PdfBook extends BookReaderBase {
    protected PdfBook(String fileName) {
        super(fileName);
    }

    @Override
    public int getBookType() {
        return 25;
    }

    @Override
    public boolean needsRecommend() {
        return false;
    }
}
