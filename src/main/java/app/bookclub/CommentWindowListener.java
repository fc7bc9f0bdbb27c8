/*
 * Connects the publish window's callbacks to the presenter for top-level comments. Sending
 * forwards the content, selected books and note type to sendComment, and adding a book closes
 * window 900000017 if it is open.
 */
package app.bookclub;

import app.community.model.BookItem2;
import com.torbedor.iReader.bookclub.view.BasePublishWindow;

import java.util.List;

class CommentWindowListener implements BasePublishWindow.SendCommentListener {
    final PostDetailPresenter presenter;

    CommentWindowListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSend(String content, List<BookItem2> books, int noteType) {
        this.presenter.sendComment(content, books, noteType);
    }

    @Override
    public void onAddBook() {
        // Each link is null-checked, so nothing happens when the view or its window controller is
        // missing.
        if (this.presenter.getView() != null && this.presenter.getView().windowControl != null && this.presenter.getView().windowControl.isShowing(900000017)) {
            this.presenter.getView().windowControl.dissmiss(900000017);
        }

    }
}
