/*
 * A row of kind 2 holding an ordered list of BookItem2 entries, which starts empty.
 */
package app.community.model;

import java.util.LinkedList;

public class BookListItem extends BookclubItem {

    public LinkedList<BookItem2> books = new LinkedList<>();

    public BookListItem() {
        super();
        itemType = 2;
    }
}
