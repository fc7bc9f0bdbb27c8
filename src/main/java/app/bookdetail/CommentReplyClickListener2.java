/*
 * Opens the reply window for a top-level comment, titled with the author's nickname, and logs an
 * analytics event.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;

class CommentReplyClickListener2 implements View.OnClickListener {

    final CommentListAdapter owner;
    final CommentBean comment;
    final int position;

    CommentReplyClickListener2(CommentListAdapter adapter, CommentBean comment, int position) {
        owner = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reply handlers for replies pass the reply's source, its own id and the ReplyComment.
        // This one instead passes the comment id twice, null, and the comment's own row as the
        // position.
        owner.listener.showReplyWindow(String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), comment.getUserNick()),
                comment.mId, comment.mId, null, this.position);
        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_all_comment_reply", "repley_id", comment.mId, "book_id", owner.listener.getTopicId()));
    }
}
