/*
 * Runnable posted to the app handler once a new comment is accepted: if the presenter's view and
 * activity are still alive, it closes the comment input window if it is showing and hands the new
 * CommentBean to the comment view.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.ui.window.WindowControl;

class AddCommentSuccessTask implements Runnable {
    final CommentPresenter presenter;
    final CommentBean bean;

    AddCommentSuccessTask(CommentPresenter presenter, CommentBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The task runs later on the handler, so the view may have detached or its activity ended
        // in the meantime.
        if (presenter.getView() == null || presenter.getView().isActivityGone()) {
            return;
        }
        if (presenter.getView().windowControl == null) {
            presenter.getView().windowControl = new WindowControl(presenter.getActivity());
        }
        // id of the comment input window
        if (presenter.getView().windowControl.isShowing(900000012)) {
            presenter.getView().windowControl.dissmiss(900000012);
        }
        presenter.commentView.showComment(bean);
    }
}
