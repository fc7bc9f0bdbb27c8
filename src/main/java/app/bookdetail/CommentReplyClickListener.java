/*
 * Handles a reply tap on a comment. It first checks that the user is logged in for the presenter's
 * activity. Only then does it open the reply window, titled with the commenter's nickname and
 * given the comment id, and record the analytics event.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;

import app.bookstore.LoginChecker;

class CommentReplyClickListener implements View.OnClickListener {

    final BookDetailCommentAdapter owner;
    final CommentBean comment;

    CommentReplyClickListener(BookDetailCommentAdapter bookDetailCommentAdapter, CommentBean commentBean) {
        owner = bookDetailCommentAdapter;
        comment = commentBean;
    }

    @Override
    public void onClick(View v) {
        // When the check fails, no window opens and no analytics event is recorded.
        boolean can = LoginChecker.checkLogin(owner.presenter.getActivity());
        if (can) {
            // The window title is the comment_reply_window_title string resource, formatted with
            // the commenter's nickname.
            owner.eventHandler.showReplyWindow(String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), comment.getUserNick()), comment.mId, comment.mId, null, -1);
            BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_comment_reply", "repley_id", comment.mId, "book_id", owner.presenter.getBookId()));
        }

    }
}
