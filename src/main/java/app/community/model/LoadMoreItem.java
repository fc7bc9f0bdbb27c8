/*
 * A load-more row of kind 6 that tracks paging with a page, a cursor, a page size, a
 * more-remaining flag, a total count and a comment id that ReplyUpdateTask matches against.
 */
package app.community.model;

public class LoadMoreItem extends BookclubItem {

    public int totalCount;
    public int page = 1;
    public int cursor = -1;
    public int pageSize = 2;
    public boolean hasMore = false;
    public long lastCommentId;

    public LoadMoreItem() {
        super();
        itemType = 6;
    }

    /**
     * Restores page, cursor and pageSize to their starting values; totalCount, hasMore and
     * lastCommentId keep their values.
     */
    public void reset() {
        page = 1;
        cursor = -1;
        pageSize = 2;
    }
}
