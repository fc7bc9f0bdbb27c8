/*
 * Runnable posted after a reply is accepted; it mirrors AddCommentSuccessTask for the reply
 * window, closing it if showing and passing the new reply and its row position to showReply.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.ui.window.WindowControl;

class ReplySuccessTask implements Runnable {
    final CommentPresenter presenter;
    final ReplyComment reply;
    final int position;

    ReplySuccessTask(CommentPresenter presenter, ReplyComment reply, final int position) {
        this.presenter = presenter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void run() {
        // Runs later on the handler, so the view or its activity may be gone by then; in that case
        // nothing is shown.
        if (presenter.getView() == null || presenter.getView().isActivityGone()) {
            return;
        }
        if (presenter.getView().windowControl == null) {
            presenter.getView().windowControl = new WindowControl(presenter.getActivity());
        }
        // id of the reply input window
        if (presenter.getView().windowControl.isShowing(900000014)) {
            presenter.getView().windowControl.dissmiss(900000014);
        }
        presenter.commentView.showReply(reply, position);
    }
}
