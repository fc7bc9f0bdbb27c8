/*
 * Reacts to the comment entry window for a book. Sending passes the text and rating to the
 * presenter and records an analytics event carrying the topic id, or "null" when the id is empty.
 * Cancelling closes the comment window if it is showing.
 */
package app.bookstore.list;

import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.ui.window.BookDetailCommentOnWindow;

class BookDetailCommentSendListener implements BookDetailCommentOnWindow.CommentListener {

    final CommentPresenter presenter;

    BookDetailCommentSendListener(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSend(String content, int rating) {
        presenter.sendComment(content, rating);
        BEvent.umEvent("book_detail_operation",
                UmengParams.buildParams("operation",
                        "click_comment_send",
                        "book_id",
                        TextUtils.isEmpty(presenter.topicId) ? "null" : presenter.topicId));
    }

    @Override
    public void onCancel() {
        // The view and window control are checked because the fragment can be detached while the
        // window is open. This window id is the first one BookDetailPresenter.onKeyDown closes on
        // back.
        if (presenter.getView() != null && presenter.getView().windowControl != null
                && presenter.getView().windowControl.isShowing(900000012)){
            presenter.getView().windowControl.dissmiss(900000012);
        }
    }
}
