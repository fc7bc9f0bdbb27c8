/*
 * A book list row with a page number and a more-pages flag; its constructor replaces the parent's
 * kind 2 with 13.
 */
package app.community.model;

public class PagedBookListItem extends BookListItem {

    public int pageNo;
    public boolean hasMore = true;

    public PagedBookListItem() {
        super();
        itemType = 13;
    }
}
