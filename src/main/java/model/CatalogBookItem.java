/*
 * A search result from the store catalogue, with the source it came from.
 */
package model;

import com.torbedor.iReader.read.Book.BookItem;

public class CatalogBookItem extends BookItem {
    public String source;
}
