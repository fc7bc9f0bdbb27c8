/*
 * Callbacks that the post detail presenter and its listeners make on the screen: loading and error
 * states, like state, comment pages, reply pages addressed by list index, and deletions.
 * showComments can receive null items, as CommentPageListener passes after the last page.
 */
package app.postview;

import app.community.model.BookclubItem;
import app.community.model.LoadMoreItem;

import java.util.List;

public interface PostView {
    void showReplyLoadFailed(int replyIndex);

    void showReplyPage(int replyIndex, LoadMoreItem loadMore, List<BookclubItem> items);

    void showLikeState(int likeCount, boolean liked);

    void showComments(List<BookclubItem> items, boolean loadMore);

    void showLoadError();

    void onCommentDeleted(int index);

    void showLoading();

    void hideReply(int index);

    void onCommentsLoaded();

    void onPostDeleted();
}
