package app.community.model;

/**
 * A row of a community list (post header, content, comment, reply, footer...): itemType tells
 * which, and picks the row's view.
 */
public class BookclubItem {
    public int itemType;
    /** The post the row belongs to. */
    public long postId;

    public BookclubItem() {
    }
}
