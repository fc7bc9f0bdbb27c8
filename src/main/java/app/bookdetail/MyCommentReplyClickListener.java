/*
 * Opens the reply window for a reply in the user's own comment list, titled with the reply
 * author's nickname, and logs an analytics event.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

class MyCommentReplyClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final ReplyComment comment;

    MyCommentReplyClickListener(CommentListAdapter adapter, ReplyComment cmt) {
        owner = adapter;
        comment = cmt;
    }

    @Override
    public void onClick(View v) {
        // Passes position 0 as is; it does not search for the owning comment row the way the
        // book-detail reply handler does.
        owner.listener.showReplyWindow(String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), comment.nick),
                comment.source, comment.id, comment, 0);
        BEvent.gaEvent("mycomment", "mycomment_click", null, null);
    }
}
