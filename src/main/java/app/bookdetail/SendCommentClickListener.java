/*
 * Handles a tap on the write-comment control of the book detail list. The comment window opens
 * only when an event handler is set and the user passes the login check for the presenter's
 * activity. The analytics event is recorded on every tap.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

import app.bookstore.LoginChecker;

class SendCommentClickListener implements View.OnClickListener {
    final BookDetailCommentAdapter owner;

    SendCommentClickListener(BookDetailCommentAdapter bookDetailCommentAdapter) {
        owner = bookDetailCommentAdapter;
    }

    @Override
    public void onClick(View view) {
        // When the event handler is null, the login check is not run at all.
        boolean win = owner.eventHandler != null && LoginChecker.checkLogin(owner.presenter.getActivity());
        if (win) {
            owner.eventHandler.showCommentWindow();
        }

        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_send_comment", "book_id", owner.presenter.getBookId()));
    }
}
