/*
 * Binds one reply window to its target by storing the comment id, the replied-to comment id and
 * the comment's user. On send it forwards them with the typed content to sendReply, without
 * passing on the window's books list or type. Adding a book closes window 900000017 when it is
 * showing, and does nothing if the view or controller is missing.
 */
package app.bookclub;

import app.community.model.BookItem2;
import com.torbedor.iReader.bookclub.view.BasePublishWindow;

import java.util.List;

class ReplyWindowListener implements BasePublishWindow.SendCommentListener {
    final PostDetailPresenter presenter;
    final long commentId;
    final long replyCommentId;
    /**
     * Compared with the signed-in user name in sendReply to choose the analytics label.
     */
    final String commentUser;

    ReplyWindowListener(PostDetailPresenter presenter, long commentId, long replyCommentId, String commentUser) {
        this.presenter = presenter;
        this.commentId = commentId;
        this.replyCommentId = replyCommentId;
        this.commentUser = commentUser;
    }

    @Override
    public void onSend(String content, List<BookItem2> books, int type) {
        this.presenter.sendReply(this.commentId, this.replyCommentId, this.commentUser, content);
    }

    @Override
    public void onAddBook() {
        if (this.presenter.getView() != null && this.presenter.getView().windowControl != null && this.presenter.getView().windowControl.isShowing(900000017)) {
            this.presenter.getView().windowControl.dissmiss(900000017);
        }

    }
}
