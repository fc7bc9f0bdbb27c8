/*
 * A search result known by its ISBN rather than a store id, with the source it came from.
 */
package model;

import com.torbedor.iReader.read.Book.BookItem;

public class IsbnBookItem extends BookItem {
    public String isbn;
    public String source;
}
