/*
 * Routes the reply request's events the same way PostCommentListener does for comments: event 0
 * hides the progress dialog and shows the send-error toast, event 5 hands the body to
 * onReplyResponse. Nothing runs once the view has detached.
 */
package app.bookstore.list;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.net.OnHttpsEventListener;

class ReplyResponseListener implements OnHttpsEventListener {
    final CommentPresenter presenter;
    /**
     * Holds the id sendReply posted as comment_id; it is passed to onReplyResponse as the parentId
     * argument.
     */
    final String commentId;
    final ReplyComment replyTo;
    /**
     * Passed on unchanged so ReplySuccessTask can put the new reply at the same row.
     */
    final int position;

    ReplyResponseListener(CommentPresenter presenter, String commentId, ReplyComment replyTo, final int position) {
        this.presenter = presenter;
        this.commentId = commentId;
        this.replyTo = replyTo;
        this.position = position;
    }

    @Override
    public void onHttpEvent(int event, Object response) {
        switch (event) {
            case 0:
                if (!presenter.isViewAttached()) {
                    return;
                } else {
                    APP.hideProgressDialog();
                    APP.showToast(APP.getString(R.string.book_comment_send_error));
                    break;
                }
            case 5:
                if (!presenter.isViewAttached()) {
                    return;
                } else {
                    presenter.onReplyResponse(commentId, replyTo, response, position);
                    break;
                }
        }
    }
}
