/*
 * Reacts to the reply entry window for one comment. It keeps the topic, comment, reply and list
 * position given at creation and passes them with the typed text to the presenter's sendReply.
 * Cancelling closes the reply window if it is showing.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.ui.window.BookDetailCommentOnWindow;
import com.torbedor.iReader.ui.window.WindowControl;

class CommentReplyWindowListener implements BookDetailCommentOnWindow.CommentListener {

    final CommentPresenter presenter;
    final String topicId;
    final String commentId;
    final ReplyComment reply;
    final int position;

    CommentReplyWindowListener(CommentPresenter presenter, String topicId, String commentId, ReplyComment reply, int position) {
        this.presenter = presenter;
        this.topicId = topicId;
        this.commentId = commentId;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onSend(String content, int rating) {
        // The rating from the window is not used for replies.
        presenter.sendReply(content, topicId, commentId, reply, position);
    }

    @Override
    public void onCancel() {
        // The fragment may already be detached, so the view is checked before its window control
        // is read.
        if (presenter.getView() != null) {
            WindowControl windowControl = presenter.getView().windowControl;
            if (windowControl != null && windowControl.isShowing(900000014)) {
                windowControl.dissmiss(900000014);
            }
        }
    }
}
