package app.community.model;

import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

/**
 * A row of a community list (post header, content, comment, reply, footer...): itemType tells
 * which, and picks the row's view. The list's load-more footer is a row too, so it is a LoadMoreBean.
 */
public class BookclubItem extends LoadMoreBean {
    public int itemType;
    /** The post the row belongs to. */
    public long postId;

    public BookclubItem() {
    }
}
