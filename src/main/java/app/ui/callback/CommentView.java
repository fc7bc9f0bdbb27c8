/*
 * Callbacks for comment screens: show a comment, its count and a reply, page in or remove
 * comments, and update like or reply state by comment id.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;

import java.util.List;

public interface CommentView {
    void showComment(CommentBean commentItem);

    void updateLikeState(String commentId, int state);

    void showCommentCount(int count);

    /**
     * showCommentPage takes an article type and a PagingState, while showComments uses two
     * booleans for earlier and further pages.
     */
    void showCommentPage(int articleType,
                         PagingState pagingState, List<StoreItem> comments);

    void showReply(ReplyComment replyData, int position);

    void updateReplyState(String commentId, int state);

    void showComments(boolean hasPrev, boolean hasMore,
                      List<StoreItem> newItems);

    void removeComment(int position);

    void showCommentEmpty();
}
