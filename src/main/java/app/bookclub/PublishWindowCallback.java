/*
 * Connects the publish window to PostListPresenter. Sending passes the content, books and type to
 * publishPost for checking and upload, while adding a book closes the window and ends the
 * page-view tracking.
 */
package app.bookclub;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.bookclub.view.BasePublishWindow;

import app.community.model.BookItem2;

import java.util.List;

class PublishWindowCallback implements BasePublishWindow.SendCommentListener {
    final PostListPresenter presenter;

    PublishWindowCallback(PostListPresenter postListPresenter) {
        this.presenter = postListPresenter;
    }
    @Override
    public void onSend(String content, List<BookItem2> books, int postType) {
        presenter.publishPost(content, books, postType);
    }

    @Override
    public void onAddBook() {
        // Nothing happens if the fragment is gone; the window is dismissed only if it exists and
        // is showing.
        if(presenter.getView() != null) {
            if (presenter.getView().windowControl != null && presenter.getView().windowControl.isShowing(900000016)) {
                presenter.getView().windowControl.dissmiss(900000016);
            }
            BEvent.umOnPageEnd("discover_community_write_page");
        }
    }
}
