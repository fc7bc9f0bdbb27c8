package com.torbedor.iReader.thirdplatform.push;

import com.torbedor.iReader.app.PATH;

/**
 * A book named by a push (book update or books to download): its store id and name, the chapter
 * it was updated to (updateInfo), its download address and file name, and its catalogue
 * (genre, order, resource type).
 */
public class BookUpdateItem {
    public int bookId;
    public String name;
    public String updateInfo;
    public String url;
    public String fileName;
    public String genreName;
    public int genreId;
    public int orderId;
    public int resourceType;

    /** A book can be downloaded only with a name, an address and a file name. */
    public boolean isValid() {
        return name != null && name.length() > 0 && url != null && url.length() > 0
                && fileName != null && fileName.length() > 0;
    }

    /** Where the book is kept: the download's file name, else the book's name, in the books folder. */
    public String getFilePath() {
        String file = fileName != null && fileName.length() > 0 ? fileName : name;
        return PATH.getBooksDir() + file;
    }
}
