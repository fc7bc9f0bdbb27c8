/*
 * View contract for showing a page of comment rows, flagged as a further page or not, or an empty
 * state.
 */
package app.postview;

import app.community.model.BookclubItem;

import java.util.List;

public interface CommentListView {
    void showCommentPage(List<BookclubItem> items, boolean loadMore);

    void showEmpty();
}
