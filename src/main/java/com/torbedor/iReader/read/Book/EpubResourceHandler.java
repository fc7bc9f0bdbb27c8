/*
 * Answers resource requests for an EpubBook by reading the query parameter "path" and opening it
 * as a stream from the book's core. The stream is copied to the output after a header, either
 * whole or as a byte range.
 */
package com.torbedor.iReader.read.Book;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

import webserver.HttpResponses;

/**
 * Writes EPUB resources as HTTP responses.
 */
class EpubResourceHandler implements webserver.ParserCallback {
    final EpubBook book;

    EpubResourceHandler(EpubBook book) {
        this.book = book;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean writeResource(OutputStream output, String filePath, int start, int end)
            throws IOException {
        Uri uri = Uri.parse(filePath);
        String path = uri.getQueryParameter("path");
        // A missing or empty path is answered with not-found.
        if (path != null && !path.equals("")) {
            String mimeType = HttpResponses.getMimeType(path);

            int count = 0;
            byte buffer[] = new byte[10 * 1024];
            book.resStream = book.mCore.createResStream(path);
            int size = book.resStream.available();
            // A negative start means no range, and the whole stream is sent in 10 KB chunks.
            // Otherwise the range ends at the smaller of end and size: size 1000, start 200 and
            // end 5000 send 800 bytes, and the header gets 200, 1000 and the stream's available()
            // read after the skip.
            if (start < 0) {
                HttpResponses.writeHeader(output, book.resStream.available(), mimeType);
                while ((count = book.resStream.read(buffer)) > 0) {
                    output.write(buffer, 0, count);
                }
                output.flush();
                output.close();
            } else {
                book.resStream.skip(start);
                int length = Math.min(end, size) - start;
                HttpResponses.writeRangeHeader(output, length, mimeType, start,
                        Math.min(end, size), book.resStream.available());
                while (length > 0) {
                    count = book.resStream.read(buffer, 0, Math.min(buffer.length, length));
                    start += count;
                    output.write(buffer, 0, count);
                    length -= count;
                }
                output.flush();
                output.close();
            }
        } else {
            HttpResponses.writeNotFound(output, filePath);
        }
        // Always returns false; both stream branches have already closed the output.
        return false;
    }

    @Override
    public boolean isBookOpened() {
        return book.mCore.isBookOpened();
    }
}
