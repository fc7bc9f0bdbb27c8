/*
 * Stand-in for the native engine's book properties (com.torbedor.iReader.JNI.runtime.Book_Property):
 * what the engine read from a book file's own data. Plain TXT and EPUB files carry no book id, so
 * it is 0 and every vendor flag is off; an online book's header gives its id, type and magazine, an
 * EPUB's metadata its magazine.
 */
package com.torbedor.iReader.JNI.runtime;

import com.torbedor.iReader.JNI.BookFile;

public class Book_Property {
    private final BookFile file;

    public Book_Property(BookFile file) {
        this.file = file;
    }

    public int getBookId() {
        return file.bookId;
    }

    public String getBookName() {
        return file.name;
    }

    public String getBookAuthor() {
        return file.author;
    }

    /** The shelf type: 1 TXT, 5 EPUB, or the type an online book's header names (10 by default). */
    public int getBookType() {
        return file.type;
    }

    /** Resource type of a vendor book (1 magazine, 2 comic ...); 0 for plain files. */
    public int getZYBookType() {
        return intValue("restype");
    }

    public boolean isZYEpub() {
        return false;
    }

    public boolean isZYEpubTrail() {
        return false;
    }

    public boolean isZYCartoon() {
        return false;
    }

    public int getBookMagazineId() {
        return intValue("magazineid");
    }

    public String getBookMagazineName() {
        String v = file.header.get("magazinename");
        return v == null ? "" : v;
    }

    public int getCartoonPaintId() {
        return 0;
    }

    public boolean isOnline() {
        return file.online;
    }

    public boolean canTextToSpeach() {
        return !"0".equals(file.header.get("tts"));
    }

    public boolean canFanjianConversion() {
        return true;
    }

    private int intValue(String key) {
        try {
            String v = file.header.get(key);
            return v == null ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
